/*
 * Holds the user's risk factor answers as strings: five yes/no flags and two history groups, each
 * made of a code list plus a free-text part. Every field has a getter and a setter, so the whole
 * object can be edited in place.
 */
package com.brarivik.hospitalonline.bean;

/**
 * Risk factors: "Y"/"N" lifestyle flags, past and family history as comma-joined codes plus free
 * text ("Qt", other).
 */
public class PaxzRiskFactorInfo {
    /**
     * Each is-flag holds "Y" or "N" as text, so test it with equals rather than as a boolean.
     */
    private String isSmoke;
    private String isDrink;
    private String isHighXy;
    private String isXzAbnormal;
    private String isDiabetes;
    /**
     * Codes joined with commas, so "a,b" gives two entries after split(","); the Qt field beside
     * it keeps the free text for the other choice.
     */
    private String pastHistory;
    private String pastQt;
    /**
     * Same layout as pastHistory and pastQt: codes in familyHistory, other text in familyQt.
     */
    private String familyHistory;
    private String familyQt;

    public String getIsSmoke() {
        return isSmoke;
    }

    public void setIsSmoke(String isSmoke) {
        this.isSmoke = isSmoke;
    }

    public String getIsDrink() {
        return isDrink;
    }

    public void setIsDrink(String isDrink) {
        this.isDrink = isDrink;
    }

    public String getIsHighXy() {
        return isHighXy;
    }

    public void setIsHighXy(String isHighXy) {
        this.isHighXy = isHighXy;
    }

    public String getIsXzAbnormal() {
        return isXzAbnormal;
    }

    public void setIsXzAbnormal(String isXzAbnormal) {
        this.isXzAbnormal = isXzAbnormal;
    }

    public String getIsDiabetes() {
        return isDiabetes;
    }

    public void setIsDiabetes(String isDiabetes) {
        this.isDiabetes = isDiabetes;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getPastQt() {
        return pastQt;
    }

    public void setPastQt(String pastQt) {
        this.pastQt = pastQt;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public String getFamilyQt() {
        return familyQt;
    }

    public void setFamilyQt(String familyQt) {
        this.familyQt = familyQt;
    }
}
