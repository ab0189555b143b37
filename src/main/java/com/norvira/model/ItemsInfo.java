/*
 * Holds one explore item as plain strings, filled field by field through setters. The class has no
 * getters, so values go in but nothing here reads them back. Coordinates, ids, the featured flag
 * and the creation date all stay text, so any number or date parsing is left to the code that uses
 * them.
 */
package com.norvira.model;

/**
 * An explore item read by ExplorerItemParser; every value is kept as the received string.
 */
public class ItemsInfo {

    private String id;

    private String type_id;

    private String title;

    private String city;

    private String country;

    private String address;

    private String phone;

    private String website;

    /**
     * Latitude and longitude are text here, unlike MapObject's doubles, so convert them before any
     * map or distance use.
     */
    private String lat;

    private String lng;

    private String category_id;

    private String description;

    private String created_by;

    private String create_date;

    private String featured;

    /**
     * The image value is kept as one string; nothing here splits it or joins it to a base path.
     */
    private String itemImgString;

    public void setId(String id) {
        this.id = id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setItemImgString(String itemImgString) {
        this.itemImgString = itemImgString;
    }

}
