/*
 * Holds one tool's fields. There are no setters, so after construction only Gson, which fills
 * these private fields by reflection, changes them. The tests save and load the list with a plain
 * Gson, so the saved JSON keys are these field names, not the API's tool_name style keys.
 * toolCategory is kept and saved but has no getter.
 */
package com.velratra.findmyjailbreak.model;

import java.util.ArrayList;

/**
 * One tool from the tools API. Gson writes the list of these to preferences and reads it back.
 */
public class JailbreakTool {
    private String toolName;
    private String toolVersion;
    private String appVendor;
    private String toolDescription;
    private String toolCategory;
    private String toolImage;
    /**
     * The caller's list is stored as given, so later changes the caller makes to it show through
     * getScreenshots.
     */
    private ArrayList<String> screenshots;
    /**
     * Raw text such as 2020-1-5. The detail screen shows it zero-padded as 2020-01-05 and shows
     * nothing for a value such as soon.
     */
    private String lastUpdatedDate;
    private String longDescription;

    public JailbreakTool(String toolName, String toolVersion, String appVendor, String toolDescription, String toolCategory,
                         String toolImage, ArrayList<String> screenshots, String lastUpdatedDate, String longDescription) {
        this.toolName = toolName;
        this.toolVersion = toolVersion;
        this.appVendor = appVendor;
        this.toolDescription = toolDescription;
        this.toolCategory = toolCategory;
        this.toolImage = toolImage;
        this.screenshots = screenshots;
        this.lastUpdatedDate = lastUpdatedDate;
        this.longDescription = longDescription;
    }

    public String getToolName() {
        return toolName;
    }

    public String getToolVersion() {
        return toolVersion;
    }

    public String getAppVendor() {
        return appVendor;
    }

    public String getToolDescription() {
        return toolDescription;
    }

    public String getToolImage() {
        return toolImage;
    }

    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getLongDescription() {
        return longDescription;
    }
}
