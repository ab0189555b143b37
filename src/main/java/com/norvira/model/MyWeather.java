/*
 * Gson fills one forecast day: a Temp with day, min and max values, and a list of Weather entries,
 * each with a condition id, two texts and an icon. Nothing is converted or checked. The getters
 * return the parsed values as they are. A missing key leaves an object null or a number at 0.
 */
package com.norvira.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One day of the weather forecast: its temperatures and its weather conditions, the first of
 * which is shown.
 */
public class MyWeather {

    @SerializedName("temp")
    private Temp temp;

    /**
     * May be null or empty when the response lacks the key, so check it before reading the first
     * entry.
     */
    @SerializedName("weather")
    private ArrayList<Weather> weather;

    public Temp getTemp() {
        return temp;
    }

    public ArrayList<Weather> getWeather() {
        return weather;
    }

    /**
     * One weather condition: its condition id (200-232 thunder, 300-321 and 500-531 rain,
     * 600-622 snow, 800 clear, 801-804 clouds, 951-962 wind), a short and a long text, and an
     * icon name.
     */
    public static class Weather {

        /**
         * Read as an int, so range tests such as 500 to 531 can compare it directly; a missing id
         * reads 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("main")
        private String main;

        @SerializedName("description")
        private String description;

        @SerializedName("icon")
        private String icon;

        public int getId() {
            return id;
        }

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * The day's temperatures in degrees Fahrenheit.
     */
    public static class Temp {

        /**
         * A missing key gives 0.0, which cannot be told apart from a real reading of zero.
         */
        @SerializedName("day")
        private double dayFarenhite;

        @SerializedName("min")
        private double minFarenhite;

        @SerializedName("max")
        private double maxFarenhite;

        public double getDayFarenhite() {
            return dayFarenhite;
        }

        public double getMinFarenhite() {
            return minFarenhite;
        }

        public double getMaxFarenhite() {
            return maxFarenhite;
        }
    }

}
