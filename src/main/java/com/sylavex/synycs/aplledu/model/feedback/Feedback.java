/*
 * JSON model for student feedback. The client builds it with the four-argument constructor and
 * sends it as the body of ApiService.feedbackPost, whose response is read back into this same
 * class. The other fields (course id and name, student name and the StudentFeedbackId) are set
 * only through setters or by Gson from a response.
 */
package com.sylavex.synycs.aplledu.model.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feedback {

    @SerializedName("courseId")
    @Expose
    private String courseId;

    @SerializedName("feedbackType")
    @Expose
    private String feedbackType;

    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("nameOfStudent")
    @Expose
    private String nameOfStudent;

    @SerializedName("studentComment")
    @Expose
    private String studentComment;
    /**
     * The list starts as null rather than empty, so callers must check for null when neither the
     * constructor nor the JSON supplied it.
     */
    @SerializedName("studentFeedbackDetailsDto")
    @Expose
    private List<StudentFeedbackDetailsDto> studentFeedbackDetailsDto = null;
    @SerializedName("studentFeedbackId")
    @Expose
    private StudentFeedbackId studentFeedbackId;
    @SerializedName("studentId")
    @Expose
    private String studentId;

    /**
     * Takes studentId, the detail list, the comment and the feedback type in that order, which
     * differs from the field order. Swapping the last two String arguments still compiles but puts
     * each value under the other's key.
     */
    public Feedback(String studentId, List<StudentFeedbackDetailsDto> studentFeedbackDetailsDto, String studentComment,String feedbackType) {
        this.studentId = studentId;
        this.studentFeedbackDetailsDto = studentFeedbackDetailsDto;
        this.studentComment = studentComment;
        this.feedbackType = feedbackType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getNameOfStudent() {
        return nameOfStudent;
    }

    public void setNameOfStudent(String nameOfStudent) {
        this.nameOfStudent = nameOfStudent;
    }

    public String getStudentComment() {
        return studentComment;
    }

    public void setStudentComment(String studentComment) {
        this.studentComment = studentComment;
    }

    public List<StudentFeedbackDetailsDto> getStudentFeedbackDetailsDto() {
        return studentFeedbackDetailsDto;
    }

    public void setStudentFeedbackDetailsDto(List<StudentFeedbackDetailsDto> studentFeedbackDetailsDto) {
        this.studentFeedbackDetailsDto = studentFeedbackDetailsDto;
    }

    public StudentFeedbackId getStudentFeedbackId() {
        return studentFeedbackId;
    }

    public void setStudentFeedbackId(StudentFeedbackId studentFeedbackId) {
        this.studentFeedbackId = studentFeedbackId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

}
