/*
 * Carries one map marker's data from DBHelper to the map: id, name, position as doubles, category,
 * object type and business type ids. Every field has a plain getter and setter and nothing is
 * validated. A coordinate that was never set reads 0.0, and a list that was never set reads null.
 */
package com.norvira.model;

import com.norvira.dbholder.CategoryTypeId;

import java.util.ArrayList;

/**
 * A business or event placed on a map, built by DBHelper from the local tables. objectTypeId
 * is 1 for a business and 2 for an event; explore tells whether it belongs to an explore
 * category.
 */
public class MapObject {

    private int objectId;

    private String objectName;

    /**
     * Degrees as a double; 0.0 when never set, which places the marker at the equator.
     */
    private double latitude;

    private double longitude;

    private int categoryId;

    /**
     * Compare against 1 or 2. Any other value is stored without a check.
     */
    private int objectTypeId;

    /**
     * Null until setTypeIds is called. The getter returns the stored list itself, so changes made
     * through it reach this object.
     */
    private ArrayList<CategoryTypeId> typeIds;

    /**
     * Defaults to false until setExplore(true) is called.
     */
    private boolean explore;

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(int objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public ArrayList<CategoryTypeId> getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(ArrayList<CategoryTypeId> typeIds) {
        this.typeIds = typeIds;
    }

    public boolean isExplore() {
        return explore;
    }

    public void setExplore(boolean explore) {
        this.explore = explore;
    }

}
