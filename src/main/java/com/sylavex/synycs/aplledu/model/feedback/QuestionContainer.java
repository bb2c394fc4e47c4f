/*
 * Feedback model that uses the same three JSON keys as Feedback (studentId,
 * studentFeedbackDetailsDto, studentComment) but holds Questiondetails items and has no feedback
 * type or course data. The constructor sets all three fields together, and setters can replace
 * them.
 */
package com.sylavex.synycs.aplledu.model.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionContainer {

    @SerializedName("studentId")
    @Expose
    private String studentId;
    /**
     * The field keeps the key name studentFeedbackDetailsDto so the JSON lines up with what
     * Feedback sends, even though its elements are Questiondetails.
     */
    @SerializedName("studentFeedbackDetailsDto")
    @Expose
    private List<Questiondetails> studentFeedbackDetailsDto;
    @SerializedName("studentComment")
    @Expose
    private String studentComment;

    public QuestionContainer(String studentId, List<Questiondetails> studentFeedbackDetailsDto, String studentComment) {
        this.studentId = studentId;
        this.studentFeedbackDetailsDto = studentFeedbackDetailsDto;
        this.studentComment = studentComment;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<Questiondetails> getStudentFeedbackDetailsDto() {
        return studentFeedbackDetailsDto;
    }

    public void setStudentFeedbackDetailsDto(List<Questiondetails> studentFeedbackDetailsDto) {
        this.studentFeedbackDetailsDto = studentFeedbackDetailsDto;
    }

    public String getStudentComment() {
        return studentComment;
    }

    public void setStudentComment(String studentComment) {
        this.studentComment = studentComment;
    }

}
