/*
 * Gson model pairing a student identity number with a course ID. Both are plain strings and are
 * sent or read under the keys shown.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentId {

    @SerializedName("studentIdentityNumber")
    @Expose
    private String studentIdentityNumber;
    @SerializedName("courseId")
    @Expose
    private String courseId;

    public String getStudentIdentityNumber() {
        return studentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        this.studentIdentityNumber = studentIdentityNumber;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

}
