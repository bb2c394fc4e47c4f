/*
 * Gson model of a centre address with three string fields: area, city and state.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CenterAddressDto {

    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
