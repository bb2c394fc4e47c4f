/*
 * Gson model of a user's profile. It uses the same keys as Registration but has no password or
 * OTP, and it reuses the registration address type.
 */
package com.sylavex.synycs.aplledu.model.UserDetails;

import com.sylavex.synycs.aplledu.model.NonStudentRegistration.StudentAddressDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * This is NonStudentRegistration.StudentAddressDto, so only "city" and
     * "doorNumberStreetAreaPincode" are read from the nested object; any other address keys are
     * ignored.
     */
    @SerializedName("studentAddressDto")
    @Expose
    private StudentAddressDto studentAddressDto;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public StudentAddressDto getStudentAddressDto() {
        return studentAddressDto;
    }

    public void setStudentAddressDto(StudentAddressDto studentAddressDto) {
        this.studentAddressDto = studentAddressDto;
    }

}
