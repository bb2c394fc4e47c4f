/*
 * Gson model that pairs an event ID with an image ID, both held as strings under the keys
 * "eventId" and "imageId".
 */
package com.sylavex.synycs.aplledu.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventStateImageId {

    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("imageId")
    @Expose
    private String imageId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}
