/*
 * Used both as the body sent to ApiService.updateProfile and as the response read back, pairing a
 * student identity number with the profile picture held as a single String. The no-args
 * constructor lets Gson build it, so a request instance starts empty and gets both fields through
 * the setters.
 */
package com.sylavex.synycs.aplledu.model.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfilePic {

    @SerializedName("studentIdentityNumber")
    @Expose
    private String studentIdentityNumber;
    @SerializedName("studentProfilePic")
    @Expose
    private String studentProfilePic;

    /**
     * No args constructor for use in serialization
     *
     */
    public UpdateProfilePic() {
    }

    public String getStudentIdentityNumber() {
        return studentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        this.studentIdentityNumber = studentIdentityNumber;
    }

    public String getStudentProfilePic() {
        return studentProfilePic;
    }

    public void setStudentProfilePic(String studentProfilePic) {
        this.studentProfilePic = studentProfilePic;
    }

}
