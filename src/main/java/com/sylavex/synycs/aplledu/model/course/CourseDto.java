/*
 * Gson model of a course: its name plus the list parsed from the "listOfBooksDto" array. The list
 * stays null when that key is missing from the JSON.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDto {

    @SerializedName("courseName")
    @Expose
    private String courseName;
    @SerializedName("listOfBooksDto")
    @Expose
    private List<ListOfBooksDto> listOfBooksDto = null;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<ListOfBooksDto> getListOfBooksDto() {
        return listOfBooksDto;
    }

    public void setListOfBooksDto(List<ListOfBooksDto> listOfBooksDto) {
        this.listOfBooksDto = listOfBooksDto;
    }

}
