/*
 * Gson data holder that pairs an EventStateImageId with a single images string. It is read and
 * written only through plain getters and setters, and the no-args constructor lets Gson build it
 * from JSON.
 */
package com.sylavex.synycs.aplledu.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListOfEventImagesDto {

    @SerializedName("eventStateImageId")
    @Expose
    private EventStateImageId eventStateImageId;
    @SerializedName("images")
    @Expose
    private String images;

    /**
     * No args constructor for use in serialization
     *
     */
    public ListOfEventImagesDto() {
    }

    public EventStateImageId getEventStateImageId() {
        return eventStateImageId;
    }

    public void setEventStateImageId(EventStateImageId eventStateImageId) {
        this.eventStateImageId = eventStateImageId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

}
