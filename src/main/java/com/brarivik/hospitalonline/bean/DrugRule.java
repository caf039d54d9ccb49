/*
 * Plain data holder for a stored medication rule, read and written only through getters and
 * setters. It has the same set of fields as DrugAdviceItem but differs in types and behaviour. Its
 * id and both times are primitives, so an unset value reads as 0 rather than null. It has no
 * Parcel support and no default for userId.
 */
package com.brarivik.hospitalonline.bean;

public class DrugRule {

    /**
     * id : 2
     * drug_time_slot : 1
     * drug_end_time : -28800000
     * drug_dose : ...
     * drug_rate : 一日一次，一次一片
     * drug_status : ...状态改变
     * drug_name : 阿司匹林
     * remark : ..阿司匹林
     * reminder_time : ...用药人id
     * user_id : asdfdfssassf5sf5s5ff4f
     * drug_first_time : 1584432000000
     * drug_habit : ...用药方法
     * is_remind : 0 ...是否提醒
     */

    private int id;
    /**
     * Held as text even though the sample shows a bare number for the time slot.
     */
    private String drugTimeSlot;
    /**
     * A primitive long, so there is no null state: a missing end time and a stored 0 look the
     * same. The sample shows that a negative value can appear here.
     */
    private long drugEndTime;
    private String drugDose;
    private String drugRate;
    private String drugStatus;
    private String drugName;
    private String remark;
    private String reminderTime;
    /**
     * Unlike DrugAdviceItem, nothing fills this field automatically; it stays null until setUserId
     * is called.
     */
    private String userId;
    /**
     * Also a primitive long; the sample gives a large positive value, which would not fit in an
     * int.
     */
    private long drugFirstTime;
    private String drugHabit;
    /**
     * An int that defaults to 0 and is not checked; the sample describes it as a reminder flag.
     */
    private int is_remind;

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrugTimeSlot() {
        return drugTimeSlot;
    }

    public void setDrugTimeSlot(String drugTimeSlot) {
        this.drugTimeSlot = drugTimeSlot;
    }

    public long getDrugEndTime() {
        return drugEndTime;
    }

    public void setDrugEndTime(long drugEndTime) {
        this.drugEndTime = drugEndTime;
    }

    public String getDrugDose() {
        return drugDose;
    }

    public void setDrugDose(String drugDose) {
        this.drugDose = drugDose;
    }

    public String getDrugRate() {
        return drugRate;
    }

    public void setDrugRate(String drugRate) {
        this.drugRate = drugRate;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDrugStatus() {
        return drugStatus;
    }

    public void setDrugStatus(String drugStatus) {
        this.drugStatus = drugStatus;
    }

    public long getDrugFirstTime() {
        return drugFirstTime;
    }

    public void setDrugFirstTime(long drugFirstTime) {
        this.drugFirstTime = drugFirstTime;
    }

    public String getDrugHabit() {
        return drugHabit;
    }

    public void setDrugHabit(String drugHabit) {
        this.drugHabit = drugHabit;
    }
}
