/*
 * Plain holder for one search result row, filled by DBHelper and read by the list that shows
 * results. Id, text, category, result kind and type list all pass through getters and setters
 * without checks.
 */
package com.norvira.model;

import com.norvira.dbholder.CategoryTypeId;

import java.util.ArrayList;

/**
 * One search result built by DBHelper. itemType is 1 for a business, 2 for an event and 3 for a
 * coupon; typeList holds the business types (for a coupon, those of its business).
 */
public class SearchItem {

    private int itemId;

    private String itemText;

    private int categoryId;

    /**
     * Only 1, 2 and 3 have a meaning, but any int is stored. An item that was never set reads 0.
     */
    private int itemType;

    /**
     * The getter returns the stored list itself, so edits made through it change this item. Null
     * until set.
     */
    private ArrayList<CategoryTypeId> typeList;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ArrayList<CategoryTypeId> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<CategoryTypeId> typeList) {
        this.typeList = typeList;
    }

}
