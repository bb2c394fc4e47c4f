/*
 * Gson model of a page of event summaries, reading the "content" array into a list of Content
 * items; the list stays null when the key is absent.
 */
package com.sylavex.synycs.aplledu.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page {

    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

}
