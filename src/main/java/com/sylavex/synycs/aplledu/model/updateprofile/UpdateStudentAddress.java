/*
 * Carries only the two address fields, "city" and "doorNumberStreetAreaPincode", so an address
 * change sends no other profile data; the keys match those in Signup.
 */
package com.sylavex.synycs.aplledu.model.updateprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateStudentAddress {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("doorNumberStreetAreaPincode")
    @Expose
    private String doorNumberStreetAreaPincode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDoorNumberStreetAreaPincode() {
        return doorNumberStreetAreaPincode;
    }

    public void setDoorNumberStreetAreaPincode(String doorNumberStreetAreaPincode) {
        this.doorNumberStreetAreaPincode = doorNumberStreetAreaPincode;
    }

}
