/*
 * Keeps a country's id and name as strings. Only the name can be read back; the id has a setter
 * alone.
 */
package com.norvira.model;

/**
 * A country read by CountryParser.
 */
public class CountryInfo {

    private String countryId;

    private String countryName;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

}
