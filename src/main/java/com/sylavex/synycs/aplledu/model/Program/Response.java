/*
 * One course entry with its ID and name as plain strings. In contrast, StudentCourse.Response
 * reads courseId as a nested object.
 */
package com.sylavex.synycs.aplledu.model.Program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("courseName")
    @Expose
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

}
