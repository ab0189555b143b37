/*
 * Holds a city's id, name and country id as strings. Only the name has a getter, so the two ids
 * are written but never read through this class.
 */
package com.norvira.model;

/**
 * A city read by CityParser.
 */
public class CityInfo {

    private String cityId;

    private String cityName;

    private String countryId;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

}
