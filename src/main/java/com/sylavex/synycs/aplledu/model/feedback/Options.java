/*
 * Holds one answer choice under the JSON key "option"; code builds it through the constructor, and
 * Gson fills the same field when parsing.
 */
package com.sylavex.synycs.aplledu.model.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Options {

    @SerializedName("option")
    @Expose
    private String option;

    public Options(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

}
