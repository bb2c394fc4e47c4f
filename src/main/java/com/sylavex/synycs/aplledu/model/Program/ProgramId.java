/*
 * Gson wrapper that turns the "response" JSON array into a list of Program.Response entries, each
 * a course ID and name. The list stays null when the key is absent.
 */
package com.sylavex.synycs.aplledu.model.Program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramId {

    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

}
