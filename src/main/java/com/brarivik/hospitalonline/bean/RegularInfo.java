/*
 * Carries three identifiers, all as strings, through plain getters and setters that do no checking
 * or conversion.
 */
package com.brarivik.hospitalonline.bean;

public class RegularInfo {

    /**
     * regular_id : 1
     * category : 1
     * aptId : 1
     */

    private String regular_id;
    /**
     * Every field is a String, so numeric use needs parsing first, and any field whose setter is
     * never called stays null.
     */
    private String category;
    private String aptId;

    public String getAptId() {
        return aptId;
    }

    public void setAptId(String aptId) {
        this.aptId = aptId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(String regular_id) {
        this.regular_id = regular_id;
    }
}
