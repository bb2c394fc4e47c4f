/*
 * Full details of a single event: its ID, name, date, description, one main image string and a
 * list of further images. It holds more than the summary that events.Content keeps for list
 * entries.
 */
package com.sylavex.synycs.aplledu.model.eventdetails;

import com.sylavex.synycs.aplledu.model.events.ListOfEventImagesDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("eventId")
    @Expose
    private String eventId;
    /**
     * The field and its accessors are spelled "eventname", but the JSON key is "eventName";
     * callers must use getEventname.
     */
    @SerializedName("eventName")
    @Expose
    private String eventname;
    @SerializedName("eventDate")
    @Expose
    private String eventDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Each item is an events.ListOfEventImagesDto. The list stays null when the reply has no
     * "listOfEventImagesDto" key.
     */
    @SerializedName("listOfEventImagesDto")
    @Expose
    private List<ListOfEventImagesDto> listOfEventImagesDto = null;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ListOfEventImagesDto> getListOfEventImagesDto() {
        return listOfEventImagesDto;
    }

    public void setListOfEventImagesDto(List<ListOfEventImagesDto> listOfEventImagesDto) {
        this.listOfEventImagesDto = listOfEventImagesDto;
    }

}
