/*
 * Gson reads the features from feature_list; getFeatureList returns that list, or null when the
 * key is missing.
 */
package com.norvira.model;

import com.norvira.dbholder.FeaturesTable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the feature list response.
 * The envelope is {"status", "message", "feature_list"}; no caller reads status or message.
 */
public class FeatureListResp {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("feature_list")
    private ArrayList<FeaturesTable> featureList;

    public ArrayList<FeaturesTable> getFeatureList() {
        return featureList;
    }

    /**
     * Returns a newly made response each time, with a null list.
     */
    public static FeatureListResp getInstance() {
        return new FeatureListResp();
    }

}
