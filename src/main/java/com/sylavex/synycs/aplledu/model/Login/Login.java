/*
 * Gson model for the login request body, with five string fields under their own JSON keys.
 * Because student and nonStudent are strings, whatever text the caller sets is sent as it is.
 */
package com.sylavex.synycs.aplledu.model.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("student")
    @Expose
    private String student;
    @SerializedName("nonStudent")
    @Expose
    private String nonStudent;
    @SerializedName("courseId")
    @Expose
    private String courseId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getNonStudent() {
        return nonStudent;
    }

    public void setNonStudent(String nonStudent) {
        this.nonStudent = nonStudent;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

}
