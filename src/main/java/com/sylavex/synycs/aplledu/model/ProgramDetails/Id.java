/*
 * Gson model with a single "id" string.
 */
package com.sylavex.synycs.aplledu.model.ProgramDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Id {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
