/*
 * Carries one feedback question, its answer choices and the chosen feedback text, which Gson maps
 * to "question", "options" and "feedback".
 */
package com.sylavex.synycs.aplledu.model.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentFeedbackDetailsDto {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("options")
    @Expose
    private List<Options> options = null;
    @SerializedName("feedback")
    @Expose
    private String feedback;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    public String getFeedback() {
        return feedback;
    }

    /**
     * Writes the "feedback" field despite its name; getFeedback reads it back.
     */
    public void setFeedbackOption(String feedback) {
        this.feedback = feedback;
    }

    /**
     * The text of the option at that index; the index is the radio button's id.
     */
    public String findOption(int index) {
        // A null list throws NullPointerException, and an index outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        return options.get(index).getOption();
    }

}
