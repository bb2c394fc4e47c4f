/*
 * One course a student holds: the course ID, the course name and an invoice number.
 */
package com.sylavex.synycs.aplledu.model.StudentCourse;

import com.sylavex.synycs.aplledu.model.ProgramDetails.CourseId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Parsed from a nested object such as {"id": "..."} rather than a plain string, so callers
     * read the ID through getCourseId().getId().
     */
    @SerializedName("courseId")
    @Expose
    private CourseId courseId;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("invoiceNumber")
    @Expose
    private String invoiceNumber;

    public CourseId getCourseId() {
        return courseId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

}
