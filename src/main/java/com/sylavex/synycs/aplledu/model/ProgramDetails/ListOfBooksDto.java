/*
 * Gson target for one book in a program: a BookId object, an internal and a display name, creation
 * and update dates, and the book's units. ProgramDetails.Response holds a list of these and reads
 * getBookName and getListOfUnits to build its lookup collections.
 */
package com.sylavex.synycs.aplledu.model.ProgramDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOfBooksDto {

    @SerializedName("bookId")
    @Expose
    private BookId bookId;
    /**
     * This name, not displayName, is what Response uses as list entry and map key, so two books
     * sharing a name collide in mapBookWithUnits.
     */
    @SerializedName("bookName")
    @Expose
    private String bookName;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("bookCreatedDate")
    @Expose
    private String bookCreatedDate;
    /**
     * Typed Object, so Gson fills it with whatever JSON value appears: null, a String, a Double
     * for numbers, or a map for an object.
     */
    @SerializedName("bookUpdateDate")
    @Expose
    private Object bookUpdateDate;
    /**
     * Left null when the key is absent; Response's map-building methods iterate it unchecked, so
     * null here makes them throw.
     */
    @SerializedName("listOfUnits")
    @Expose
    private List<ListOfUnit> listOfUnits = null;

    public BookId getBookId() {
        return bookId;
    }

    public void setBookId(BookId bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBookCreatedDate() {
        return bookCreatedDate;
    }

    public void setBookCreatedDate(String bookCreatedDate) {
        this.bookCreatedDate = bookCreatedDate;
    }

    public Object getBookUpdateDate() {
        return bookUpdateDate;
    }

    public void setBookUpdateDate(Object bookUpdateDate) {
        this.bookUpdateDate = bookUpdateDate;
    }

    public List<ListOfUnit> getListOfUnits() {
        return listOfUnits;
    }

    public void setListOfUnits(List<ListOfUnit> listOfUnits) {
        this.listOfUnits = listOfUnits;
    }

}
