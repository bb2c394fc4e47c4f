/*
 * Gson target for a book in the course package, field for field the same as the ProgramDetails
 * book class but holding this package's ListOfUnit entries. Its bookId still uses the
 * ProgramDetails BookId type, so both book classes share one identifier type. Getters and setters
 * pass references straight through without copying.
 */
package com.sylavex.synycs.aplledu.model.course;

import com.sylavex.synycs.aplledu.model.ProgramDetails.BookId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListOfBooksDto {

    @SerializedName("bookId")
    @Expose
    private BookId bookId;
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
     * Typed Object, so its runtime type depends on the JSON value: null, a String, a Double or a
     * map.
     */
    @SerializedName("bookUpdateDate")
    @Expose
    private Object bookUpdateDate;
    /**
     * Remains null when the JSON omits listOfUnits; nothing here substitutes an empty list, so
     * check before iterating.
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
