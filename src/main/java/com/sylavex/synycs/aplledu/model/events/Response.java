/*
 * Maps a paged reply through Gson: the JSON key "page" fills a Page and "totalSize" fills an
 * Integer, and either stays null when the reply lacks its key.
 */
package com.sylavex.synycs.aplledu.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("page")
    @Expose
    private Page page;
    @SerializedName("totalSize")
    @Expose
    private Integer totalSize;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

}
