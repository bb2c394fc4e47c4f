/*
 * Pairs a question with its feedback text for Gson, bound to the JSON keys "question" and
 * "feedback"; unlike StudentFeedbackDetailsDto it carries no list of choices.
 */
package com.sylavex.synycs.aplledu.model.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Questiondetails {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("feedback")
    @Expose
    private String feedback;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

}
