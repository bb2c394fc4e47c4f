/*
 * Collects every sign-up field in one Gson body, each under a JSON key equal to its field name.
 * Identity and purchase details (student identity number, course id, invoice and order numbers)
 * travel together with contact data, the address, an image, the chosen password and the OTP, so a
 * single request carries the whole registration. Every value is a String, so dates, numbers and
 * the image go out exactly as the caller formats them. Gson leaves out any field that was never
 * set.
 */
package com.sylavex.synycs.aplledu.model.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Signup {

    @SerializedName("studentIdentityNumber")
    @Expose
    private String studentIdentityNumber;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("invoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("orderNumber")
    @Expose
    private String orderNumber;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as text; no date format is checked or applied here.
     */
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * One string holds door number, street, area and pincode together; UpdateStudentAddress uses
     * the same key for the same value.
     */
    @SerializedName("doorNumberStreetAreaPincode")
    @Expose
    private String doorNumberStreetAreaPincode;
    /**
     * Sent as whatever string the caller supplies; no encoding or size limit is applied here.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Travels in the same body as the password, so the OTP must be known before this object is
     * sent.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public String getStudentIdentityNumber() {
        return studentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        this.studentIdentityNumber = studentIdentityNumber;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
