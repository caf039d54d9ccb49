/*
 * Holds one family member, the element type of the list LeadApi.getFamilyList returns, and
 * implements Parcelable so members can travel in Intents and Bundles. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * is how Android reaches that constructor. isCheck is left out of the parcel, so a member rebuilt
 * from a Parcel has isCheck false.
 */
package com.brarivik.lead_ecg_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LeadFamilyBean implements Parcelable {
    //家庭成员列表实体类
    private String parentUserId;
    private String name;
    private String sex;
    private String birth;
    private String idCard;
    private String phone;
    private String userId;
    private String knxDefaultUser;
    private boolean isCheck;
    /**
     * An Integer rather than an int so an unknown age can stay null; the parcel code keeps that
     * null.
     */
    private Integer age;
    private String emergencyContactPhone;
    private String emergencyContact;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getName() {
        return name;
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

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKnxDefaultUser() {
        return knxDefaultUser;
    }

    public void setKnxDefaultUser(String knxDefaultUser) {
        this.knxDefaultUser = knxDefaultUser;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor; changing one side
     * alone shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parentUserId);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.birth);
        dest.writeString(this.idCard);
        dest.writeString(this.phone);
        dest.writeString(this.userId);
        dest.writeString(this.knxDefaultUser);
        // writeValue tags the type before the value, which lets a null age round-trip where
        // writeInt could not.
        dest.writeValue(this.age);
        dest.writeString(this.emergencyContactPhone);
        dest.writeString(this.emergencyContact);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this empty
     * constructor keeps new LeadFamilyBean() available.
     */
    public LeadFamilyBean() {
    }

    protected LeadFamilyBean(Parcel in) {
        this.parentUserId = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.birth = in.readString();
        this.idCard = in.readString();
        this.phone = in.readString();
        this.userId = in.readString();
        this.knxDefaultUser = in.readString();
        // Passing the Integer class loader lets readValue restore the tagged value as an Integer
        // or null.
        this.age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.emergencyContactPhone = in.readString();
        this.emergencyContact = in.readString();
    }

    public static final Creator<LeadFamilyBean> CREATOR = new Creator<LeadFamilyBean>() {
        @Override
        public LeadFamilyBean createFromParcel(Parcel source) {
            return new LeadFamilyBean(source);
        }

        @Override
        public LeadFamilyBean[] newArray(int size) {
            return new LeadFamilyBean[size];
        }
    };
}
