/*
 * Response body for both forgot-password requests in ApiService. error is a boxed Boolean, so it
 * is null rather than false when the key is missing, and errorMsg and messages are untyped so Gson
 * fills them with whatever JSON shape arrives.
 */
package com.sylavex.synycs.aplledu.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("errorMsg")
    @Expose
    private Object errorMsg;
    @SerializedName("messages")
    @Expose
    private Object messages;

    /**
     * No args constructor for use in serialization
     *
     */
    public ForgotPassword() {
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

}
