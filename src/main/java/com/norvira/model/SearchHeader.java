/*
 * One header row for grouped search results. id can be set but has no getter. itemNumber is the
 * count shown with the header, set by the caller with no check against the real list size.
 */
package com.norvira.model;

/**
 * A group header of the search result list: its title and the number of results under it.
 */
public class SearchHeader {

    private int id;

    private String headerName;

    private int itemNumber;

    public void setId(int id) {
        this.id = id;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

}
