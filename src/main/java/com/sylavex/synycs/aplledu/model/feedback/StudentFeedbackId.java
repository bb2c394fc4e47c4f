/*
 * Names whose feedback is meant and of which kind: Gson writes the student id and feedback type
 * under "studentId" and "feedbackType", and by default leaves out any field that is still null.
 */
package com.sylavex.synycs.aplledu.model.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentFeedbackId {

    @SerializedName("studentId")
    @Expose
    private String studentId;
    @SerializedName("feedbackType")
    @Expose
    private String feedbackType;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

}
