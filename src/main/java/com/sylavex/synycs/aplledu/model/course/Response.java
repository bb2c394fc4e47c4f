/*
 * Gson target for a student record: identity and contact fields, account and order numbers,
 * creation and update dates, and nested objects for the student's address, course, batch and
 * center address. It is plain data: each getter returns the stored field and each setter replaces
 * it, with no validation, copying or cross-field checks, so values stay exactly as the JSON
 * carried them. Fields typed Object take whatever Gson builds for the raw JSON value.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Nested object mapped from studentId; distinct from studentIdentityNumber below, which is a
     * plain string, so the two are not interchangeable.
     */
    @SerializedName("studentId")
    @Expose
    private StudentId studentId;
    @SerializedName("studentIdentityNumber")
    @Expose
    private String studentIdentityNumber;
    @SerializedName("studentName")
    @Expose
    private String studentName;
    /**
     * Typed Object while studentName is a String; Gson gives null when the value is missing or
     * null, otherwise a String, Double, Boolean, map or list, so test with instanceof before
     * casting.
     */
    @SerializedName("studentFullName")
    @Expose
    private Object studentFullName;
    /**
     * Kept as the raw JSON string; no date parsing or format check happens here.
     */
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("alternateMobileNumber")
    @Expose
    private Object alternateMobileNumber;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    /**
     * Holds the string exactly as received; this class neither transforms nor clears it.
     */
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Untyped like studentFullName; the JSON form decides the runtime type.
     */
    @SerializedName("gender")
    @Expose
    private Object gender;
    @SerializedName("invoiceNumber")
    @Expose
    private String invoiceNumber;
    @SerializedName("orderNumber")
    @Expose
    private String orderNumber;
    /**
     * Creation and update timestamps are unparsed strings, like dateOfBirth.
     */
    @SerializedName("studentCreatedDate")
    @Expose
    private String studentCreatedDate;
    @SerializedName("studentUpdateDate")
    @Expose
    private String studentUpdateDate;
    /**
     * Untyped, like batchRegisterDate below; Gson turns a JSON number into a Double, so a
     * whole-number id such as 5 arrives as 5.0.
     */
    @SerializedName("centerId")
    @Expose
    private Object centerId;
    @SerializedName("batchRegisterDate")
    @Expose
    private Object batchRegisterDate;
    @SerializedName("studentAddressDto")
    @Expose
    private StudentAddressDto studentAddressDto;
    /**
     * Nested course object; null when the JSON lacks courseDto, so chain calls through it only
     * after a null check.
     */
    @SerializedName("courseDto")
    @Expose
    private CourseDto courseDto;
    /**
     * Unlike the other nested objects this one is untyped, so a JSON object here becomes a map
     * keyed by its field names rather than a typed class.
     */
    @SerializedName("batchDto")
    @Expose
    private Object batchDto;
    /**
     * Typed nested object for the center, kept separate from studentAddressDto.
     */
    @SerializedName("centerAddressDto")
    @Expose
    private CenterAddressDto centerAddressDto;

    public StudentId getStudentId() {
        return studentId;
    }

    public void setStudentId(StudentId studentId) {
        this.studentId = studentId;
    }

    public String getStudentIdentityNumber() {
        return studentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        this.studentIdentityNumber = studentIdentityNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Object getStudentFullName() {
        return studentFullName;
    }

    public void setStudentFullName(Object studentFullName) {
        this.studentFullName = studentFullName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setAlternateMobileNumber(Object alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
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

    public String getStudentCreatedDate() {
        return studentCreatedDate;
    }

    public void setStudentCreatedDate(String studentCreatedDate) {
        this.studentCreatedDate = studentCreatedDate;
    }

    public String getStudentUpdateDate() {
        return studentUpdateDate;
    }

    public void setStudentUpdateDate(String studentUpdateDate) {
        this.studentUpdateDate = studentUpdateDate;
    }

    public Object getCenterId() {
        return centerId;
    }

    public void setCenterId(Object centerId) {
        this.centerId = centerId;
    }

    public Object getBatchRegisterDate() {
        return batchRegisterDate;
    }

    public void setBatchRegisterDate(Object batchRegisterDate) {
        this.batchRegisterDate = batchRegisterDate;
    }

    public StudentAddressDto getStudentAddressDto() {
        return studentAddressDto;
    }

    public void setStudentAddressDto(StudentAddressDto studentAddressDto) {
        this.studentAddressDto = studentAddressDto;
    }

    public CourseDto getCourseDto() {
        return courseDto;
    }

    public void setCourseDto(CourseDto courseDto) {
        this.courseDto = courseDto;
    }

    public Object getBatchDto() {
        return batchDto;
    }

    public void setBatchDto(Object batchDto) {
        this.batchDto = batchDto;
    }

    public CenterAddressDto getCenterAddressDto() {
        return centerAddressDto;
    }

    public void setCenterAddressDto(CenterAddressDto centerAddressDto) {
        this.centerAddressDto = centerAddressDto;
    }

}
