/*
 * Plain data holder for four string fields of an image record, each public and also reachable
 * through getters and setters.
 */
package com.norvira.model;

public class MenuImgInfo {
    
    public String id;
    public String randomImgId;
    public String randomImgUrl;
    public String imgIcontentId;

    /**
     * Starts every field as an empty string so getters return "" rather than null until a value is
     * set; a setter may still store null.
     */
    public MenuImgInfo() {
        id = "";
        randomImgId = "";
        randomImgUrl = "";
        imgIcontentId = "";
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRandomImgId() {
        return randomImgId;
    }

    public void setRandomImgId(String randomImgId) {
        this.randomImgId = randomImgId;
    }

    public String getRandomImgUrl() {
        return randomImgUrl;
    }

    public void setRandomImgUrl(String randomImgUrl) {
        this.randomImgUrl = randomImgUrl;
    }

    public String getImgIcontentId() {
        return imgIcontentId;
    }

    public void setImgIcontentId(String imgIcontentId) {
        this.imgIcontentId = imgIcontentId;
    }
}
