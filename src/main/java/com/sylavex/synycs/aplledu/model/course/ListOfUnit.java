/*
 * Gson target for one unit in the course package, mirroring the ProgramDetails unit class field
 * for field. course.ListOfBooksDto deserializes its listOfUnits into this class, so course data
 * never produces ProgramDetails unit objects.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListOfUnit {

    /**
     * Resolves to this package's Id type, since no ProgramDetails Id is imported.
     */
    @SerializedName("id")
    @Expose
    private Id id;
    @SerializedName("unitsCreatedDate")
    @Expose
    private String unitsCreatedDate;
    /**
     * Untyped, so Gson yields null, a String, a Double or a map depending on the JSON.
     */
    @SerializedName("unitsUpdatedDate")
    @Expose
    private Object unitsUpdatedDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("name")
    @Expose
    private String name;

    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    public String getUnitsCreatedDate() {
        return unitsCreatedDate;
    }

    public void setUnitsCreatedDate(String unitsCreatedDate) {
        this.unitsCreatedDate = unitsCreatedDate;
    }

    public Object getUnitsUpdatedDate() {
        return unitsUpdatedDate;
    }

    public void setUnitsUpdatedDate(Object unitsUpdatedDate) {
        this.unitsUpdatedDate = unitsUpdatedDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
