package com.brarivik.lead_ecg_module.bean;

/**
 * Body of addFamily / updateMainUser: a family member as the form fills it.
 */
public class UserRequest {
    private String parentUserId;
    private String userId;
    private String name;
    private String sex;
    private String birth;
    private String phone;
    private String idCard;
    private String emergencyContact;
    private String emergencyContactPhone;
    private String knxDefaultUser;

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public void setKnxDefaultUser(String knxDefaultUser) {
        this.knxDefaultUser = knxDefaultUser;
    }
}
