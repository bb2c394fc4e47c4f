/*
 * Gson target for a curriculum record: an identifier object, creation and update dates kept as
 * unparsed strings, and the units that belong to it. Getters return the stored references
 * directly, so changing a returned list changes this object's state.
 */
package com.sylavex.synycs.aplledu.model.ProgramDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurriculumDto {

    @SerializedName("id")
    @Expose
    private Id id;
    @SerializedName("curriculumCreatedDate")
    @Expose
    private String curriculumCreatedDate;
    @SerializedName("curriculumUpdateDate")
    @Expose
    private String curriculumUpdateDate;
    /**
     * Starts null and stays null when the JSON has no listOfUnits key, so callers must null-check
     * before iterating or they get a NullPointerException.
     */
    @SerializedName("listOfUnits")
    @Expose
    private List<ListOfUnit> listOfUnits = null;

    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    public String getCurriculumCreatedDate() {
        return curriculumCreatedDate;
    }

    public void setCurriculumCreatedDate(String curriculumCreatedDate) {
        this.curriculumCreatedDate = curriculumCreatedDate;
    }

    public String getCurriculumUpdateDate() {
        return curriculumUpdateDate;
    }

    public void setCurriculumUpdateDate(String curriculumUpdateDate) {
        this.curriculumUpdateDate = curriculumUpdateDate;
    }

    public List<ListOfUnit> getListOfUnits() {
        return listOfUnits;
    }

    public void setListOfUnits(List<ListOfUnit> listOfUnits) {
        this.listOfUnits = listOfUnits;
    }

}
