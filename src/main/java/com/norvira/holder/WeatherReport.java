/*
 * Gson fills the city object and the day list from the keys city and list. Either one is null when
 * its key is missing.
 */
package com.norvira.holder;

import com.norvira.model.MyWeather;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the weather forecast: the city and one MyWeather entry per day, today first.
 * WeatherActivity reads the first five days.
 */
public class WeatherReport {

    @SerializedName("city")
    private City city;

    @SerializedName("list")
    private ArrayList<MyWeather> list;

    public City getCity() {
        return city;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show in this report.
     */
    public ArrayList<MyWeather> getList() {
        return list;
    }

    /**
     * The place the forecast is for.
     */
    public static class City {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

}
