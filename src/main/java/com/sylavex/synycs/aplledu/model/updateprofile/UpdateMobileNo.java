/*
 * Serves as both the request body and the response type of ApiService.updateMobileNo, carrying the
 * new mobile number together with the student identity number. With no declared constructor,
 * Java's implicit no-args one lets Gson create it.
 */
package com.sylavex.synycs.aplledu.model.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateMobileNo {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("studentIdentityNumber")
    @Expose
    private String studentIdentityNumber;

    public String getStudentIdentityNumber() {
        return studentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        this.studentIdentityNumber = studentIdentityNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

}
