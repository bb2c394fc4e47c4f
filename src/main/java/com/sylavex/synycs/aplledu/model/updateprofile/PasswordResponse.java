/*
 * Response body for ApiService.signupevent and passwordupdate. error is a primitive boolean read
 * through isError, so a missing key leaves it false, and errorMsg stays untyped for Gson to fill.
 */
package com.sylavex.synycs.aplledu.model.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("errorMsg")
    @Expose
    private Object errorMsg;

    /**
     * No args constructor for use in serialization
     *
     */
    public PasswordResponse() {
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public Object getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(Object errorMsg) {
        this.errorMsg = errorMsg;
    }

}
