/*
 * Gson wrapper that unpacks the "response" object of a reply into the events Response type.
 */
package com.sylavex.synycs.aplledu.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Events {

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
