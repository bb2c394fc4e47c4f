/*
 * Groups a user name, an OTP and a password in one Gson body under the keys "userName", "otp" and
 * "password"; unlike SubmitOTP, it identifies the account by name alone.
 */
package com.sylavex.synycs.aplledu.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NSSubmitOTP {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("password")
    @Expose
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
