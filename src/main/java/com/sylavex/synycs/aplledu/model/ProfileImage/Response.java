/*
 * Holds a student's profile-picture reply as parsed by Gson, pairing a student identity number
 * with a picture value. Setters overwrite without any checks.
 */
package com.sylavex.synycs.aplledu.model.ProfileImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("studentIdentityNumber")
    @Expose
    private String studentIdentityNumber;
    /**
     * Stored as the JSON string as-is; nothing here decodes or validates it.
     */
    @SerializedName("studentProfilePic")
    @Expose
    private String studentProfilePic;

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
