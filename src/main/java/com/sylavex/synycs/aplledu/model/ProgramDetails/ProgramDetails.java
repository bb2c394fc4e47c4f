/*
 * Gson wrapper that unpacks the "response" object of a reply into this package's Response type.
 */
package com.sylavex.synycs.aplledu.model.ProgramDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramDetails {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

}
