/*
 * Holds one medication entry for a patient and moves it through an Android Parcel. The entry
 * covers name, status, habit, rate, dose, time slot, start and end times, remark, reminder time
 * and reminder flag. writeToParcel and the protected Parcel constructor handle the thirteen fields
 * in one shared order. The nullable Integer and Long fields go through writeValue and readValue,
 * so a null survives the trip. userId is seeded from SDKUtils.user_id whenever an instance is
 * built.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarivik.base_module.SDKUtils;

public class DrugAdviceItem implements Parcelable {
    /**
     * Integer rather than int, so an item that has not been saved yet can have a null id instead
     * of 0.
     */
    private Integer id;
    /**
     * This initializer runs in every constructor before its body. It copies whatever
     * SDKUtils.user_id refers to at that moment, so later changes to SDKUtils.user_id do not reach
     * existing items. The Parcel constructor then overwrites it with the parcelled value.
     */
    private String userId = SDKUtils.user_id;//    病人userId
    private String drugName;//  药品名字
    private String drugStatus;//  暂停、停用、持续用药 (状态)
    private String drugHabit;//    随餐、饭前、饭后、睡前(用药习惯)
    private String drugRate;//    一天几次,一次(用药频率)
    private String drugDose;//    用药剂量：量+单位
    private String drugTimeSlot;//时间段
    /**
     * Both times are Long wrappers, so null means unset. Unboxing a null one into a long throws
     * NullPointerException, so check before doing arithmetic on it.
     */
    private Long drugFirstTime;//首次用药时间
    private Long drugEndTime;//  结束用药时间
    private String remark;//    备注
    private String reminderTime;
    /**
     * Primitive, so it is 0 unless set; nothing here rejects values other than 0 and 1.
     */
    private int is_remind;//是否提醒用药 0不提醒，1提醒

    /**
     * Leaves every field null except userId, taken from SDKUtils.user_id, and is_remind, which is
     * 0.
     */
    public DrugAdviceItem() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugStatus() {
        return drugStatus;
    }

    public void setDrugStatus(String drugStatus) {
        this.drugStatus = drugStatus;
    }

    public String getDrugHabit() {
        return drugHabit;
    }

    public void setDrugHabit(String drugHabit) {
        this.drugHabit = drugHabit;
    }

    public String getDrugRate() {
        return drugRate;
    }

    public void setDrugRate(String drugRate) {
        this.drugRate = drugRate;
    }

    public String getDrugDose() {
        return drugDose;
    }

    public void setDrugDose(String drugDose) {
        this.drugDose = drugDose;
    }

    public String getDrugTimeSlot() {
        return drugTimeSlot;
    }

    public void setDrugTimeSlot(String drugTimeSlot) {
        this.drugTimeSlot = drugTimeSlot;
    }

    public Long getDrugFirstTime() {
        return drugFirstTime;
    }

    public void setDrugFirstTime(Long drugFirstTime) {
        this.drugFirstTime = drugFirstTime;
    }

    public Long getDrugEndTime() {
        return drugEndTime;
    }

    public void setDrugEndTime(Long drugEndTime) {
        this.drugEndTime = drugEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue stores a type marker before the value, so it costs a little more than
        // writeInt but can record null. The matching read must use readValue, not readInt.
        parcel.writeValue(id);
        parcel.writeString(userId);
        parcel.writeString(drugName);
        parcel.writeString(drugStatus);
        parcel.writeString(drugHabit);
        parcel.writeString(drugRate);
        parcel.writeString(drugDose);
        parcel.writeString(drugTimeSlot);
        // The two times are written as boxed Longs for the same reason, so a missing start or end
        // time comes back as null rather than 0.
        parcel.writeValue(drugFirstTime);
        parcel.writeValue(drugEndTime);
        parcel.writeString(remark);
        parcel.writeString(reminderTime);
        // is_remind is a primitive and goes last as a plain int, matching the final readInt in the
        // Parcel constructor.
        parcel.writeInt(is_remind);
    }

    /**
     * Android looks this field up by name when rebuilding a DrugAdviceItem, so it must stay
     * public, static, final and called CREATOR.
     */
    public static final Parcelable.Creator<DrugAdviceItem> CREATOR = new Creator<DrugAdviceItem>() {
        @Override//工厂方法，创建序列化对象，把Parcel对象转化为本来的对象
        public DrugAdviceItem createFromParcel(Parcel parcel) {
            return new DrugAdviceItem(parcel);
        }

        @Override
        public DrugAdviceItem[] newArray(int i) {
            return new DrugAdviceItem[i];
        }
    };

    protected DrugAdviceItem(Parcel in) {
        // readValue returns Object; the cast must match the type written for id, or a
        // ClassCastException is thrown here.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = in.readString();
        drugName = in.readString();
        drugStatus = in.readString();
        drugHabit = in.readString();
        drugRate = in.readString();
        drugDose = in.readString();
        drugTimeSlot = in.readString();
        drugFirstTime = (Long) in.readValue(Long.class.getClassLoader());
        drugEndTime = (Long) in.readValue(Long.class.getClassLoader());
        remark = in.readString();
        reminderTime = in.readString();
        // The last read mirrors the last write. Any new field must be added at the same position
        // in writeToParcel and here.
        is_remind = in.readInt();
    }

}
