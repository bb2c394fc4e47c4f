/*
 * Groups a student id, mobile number, course id, OTP and password in one Gson body, each under a
 * key equal to its field name, and Gson's default settings omit any field left null. Where
 * NSSubmitOTP identifies the account by user name, this body does it by student id, mobile and
 * course together.
 */
package com.sylavex.synycs.aplledu.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitOTP {

    @SerializedName("studentId")
    @Expose
    private String studentId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("password")
    @Expose
    private String password;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
