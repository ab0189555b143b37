/*
 * Write-only holder: the category id and name have setters but no getters.
 */
package com.norvira.model;

/**
 * An explore category read by ExplorerCategoryParser.
 */
public class ExploreInfo {

    private String categoryId;

    private String categoryName;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
