/*
 * Gson target for a program: course id, name, duration, dates, description and a list of books,
 * each with its units. Three helper methods flatten that book-and-unit tree into simpler
 * collections: a list of book names, a map from book name to unit names, and a map from unit name
 * to description. All three walk getListOfBooksDto directly, so they need a non-null book list,
 * and the two map builders also need a non-null unit list on every book.
 */
package com.sylavex.synycs.aplledu.model.ProgramDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Response {

    @SerializedName("courseId")
    @Expose
    private CourseId courseId;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("courseDuration")
    @Expose
    private Integer courseDuration;
    @SerializedName("courseCreatedDate")
    @Expose
    private String courseCreatedDate;
    @SerializedName("courseUpdatedDate")
    @Expose
    private String courseUpdatedDate;
    @SerializedName("courseDescription")
    @Expose
    private String courseDescription;
    @SerializedName("listOfBooksDto")
    @Expose
    private List<ListOfBooksDto> listOfBooksDto = null;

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

    public Integer getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(Integer courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getCourseCreatedDate() {
        return courseCreatedDate;
    }

    public void setCourseCreatedDate(String courseCreatedDate) {
        this.courseCreatedDate = courseCreatedDate;
    }

    public String getCourseUpdatedDate() {
        return courseUpdatedDate;
    }

    public void setCourseUpdatedDate(String courseUpdatedDate) {
        this.courseUpdatedDate = courseUpdatedDate;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public List<ListOfBooksDto> getListOfBooksDto() {
        return listOfBooksDto;
    }

    public void setListOfBooksDto(List<ListOfBooksDto> listOfBooksDto) {
        this.listOfBooksDto = listOfBooksDto;
    }

    /**
     * Returns book names in list order, one entry per book, keeping duplicates and nulls; books
     * named [A, B, A] yield [A, B, A]. A fresh list is built on each call.
     */
    public List<String> mapAllBooks() {
        List<String> list = new ArrayList<>();
        for (ListOfBooksDto listOfBookDto:getListOfBooksDto()
             ) {
            list.add(listOfBookDto.getBookName());
        }
        return list;
    }

    /**
     * Builds book name to unit names; book A with units u1, u2 and book B with u3 give {A=[u1,
     * u2], B=[u3]}. A later book whose name was already seen replaces the earlier entry, a book
     * with an empty unit list maps to [], and HashMap iteration order need not match the book
     * order.
     */
    public HashMap<String,List<String>> mapBookWithUnits(){
        HashMap<String,List<String>> map = new HashMap<>();
        for (ListOfBooksDto listOfBookDto:getListOfBooksDto()) {
            List<String> listOfUnit = new ArrayList<>();
            for (ListOfUnit unit:listOfBookDto.getListOfUnits()) {
                listOfUnit.add(unit.getName());
            }
            map.put(listOfBookDto.getBookName(),listOfUnit);
        }
        return map;
    }

    /**
     * Flattens units from every book into name to description; if u1 appears in book A with "x"
     * and again in book B with "y", the result holds u1="y" because later puts overwrite earlier
     * ones.
     */
    public HashMap<String,String> mapUnitWithDescription(){
        HashMap<String,String> map = new HashMap<>();
        for (ListOfBooksDto listOfBookDto:getListOfBooksDto()) {
            for (ListOfUnit unit:listOfBookDto.getListOfUnits()) {
                map.put(unit.getName(),unit.getDescription());
            }
        }
        return map;
    }
}
