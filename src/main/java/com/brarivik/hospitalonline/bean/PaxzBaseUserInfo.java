/*
 * Holds the user's basic body measures as strings; age, height, weight and waistline have setters,
 * while name, sex and bmi are read-only here.
 */
package com.brarivik.hospitalonline.bean;

/**
 * Basic health info of the device-platform user; BMI is worked out by the platform.
 */
public class PaxzBaseUserInfo {
    private String realName;
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String waistline;
    /**
     * No setter, so changing height or weight here does not update bmi, which keeps the value last
     * received.
     */
    private String bmi;

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWaistline() {
        return waistline;
    }

    public void setWaistline(String waistline) {
        this.waistline = waistline;
    }

    public String getBmi() {
        return bmi;
    }
}
