/*
 * Detailed address model for the course package. It holds separate door, street, area, city,
 * district and state fields plus the combined string that the registration address also uses. Gson
 * fills only the keys present in the reply and leaves the rest null.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentAddressDto {

    @SerializedName("doorNo")
    @Expose
    private String doorNo;
    @SerializedName("streetName")
    @Expose
    private String streetName;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Same key as in NonStudentRegistration.StudentAddressDto, so a reply can carry the combined
     * form alongside the split-out fields.
     */
    @SerializedName("doorNumberStreetAreaPincode")
    @Expose
    private String doorNumberStreetAreaPincode;

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDoorNumberStreetAreaPincode() {
        return doorNumberStreetAreaPincode;
    }

    public void setDoorNumberStreetAreaPincode(String doorNumberStreetAreaPincode) {
        this.doorNumberStreetAreaPincode = doorNumberStreetAreaPincode;
    }

}
