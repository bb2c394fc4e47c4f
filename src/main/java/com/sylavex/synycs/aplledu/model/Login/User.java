/*
 * Gson model for the "user" object in the login reply. Its four fields are all strings, including
 * the enrolment date, which is kept as raw text and not parsed.
 */
package com.sylavex.synycs.aplledu.model.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("studentBatchEnrolledDate")
    @Expose
    private String studentBatchEnrolledDate;
    @SerializedName("profilePic")
    @Expose
    private String profilePic;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The getter is spelled with a lower-case "s" and callers must use that name; Gson reads the
     * field directly, so the JSON key is unaffected.
     */
    public String getstudentBatchEnrolledDate() {
        return studentBatchEnrolledDate;
    }

    public void setStudentBatchEnrolledDate(String studentBatchEnrolledDate) {
        this.studentBatchEnrolledDate = studentBatchEnrolledDate;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

}
