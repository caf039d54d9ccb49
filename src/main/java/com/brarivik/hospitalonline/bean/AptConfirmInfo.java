/*
 * Gathers an apt_id, the medical-record parts taken from an EmrInfo and three further ids into one
 * bean. The EmrInfo constructor fills apt_id, current_medical_history, want_help, upload_image and
 * the five EmrInfo history objects. regular_id, arrange_info_id and ky_dept_id are then set with
 * their setters, since no constructor assigns them. Accessors only store and return values.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class AptConfirmInfo {
    private String apt_id;
    private int regular_id;
    private int arrange_info_id;
    private String ky_dept_id;

    /**
     * Leaves every field at its default, null or 0, so a caller can fill the bean entirely through
     * setters.
     */
    public AptConfirmInfo() {
    }

    /**
     * Throws NullPointerException if emrInfo is null, because the first step calls
     * emrInfo.getApt_id(). The list and history objects are stored as whatever references the
     * EmrInfo getters return, with no copy made here. regular_id and arrange_info_id stay 0, and
     * ky_dept_id stays null.
     */
    public AptConfirmInfo(EmrInfo emrInfo) {
        this.apt_id = emrInfo.getApt_id();
        this.current_medical_history = emrInfo.getCurrent_medical_history();
        this.want_help = emrInfo.getWant_help();
        this.upload_image = emrInfo.getUploadImage();
        this.anamnesis = emrInfo.getAnamnesisObj();
        this.obsterical_history = emrInfo.getObstericalHistoryObj();
        this.allergy_history = emrInfo.getAllergyHistoryObj();
        this.family_history = emrInfo.getFamilyHistoryObj();
        this.personal_habits = emrInfo.getPersonalHabitsObj();

    }

    public EmrInfo.personal_habits getPersonal_habits() {
        return personal_habits;
    }

    public void setPersonal_habits(EmrInfo.personal_habits personal_habits) {
        this.personal_habits = personal_habits;
    }

    public EmrInfo.family_history getFamily_history() {
        return family_history;
    }

    public void setFamily_history(EmrInfo.family_history family_history) {
        this.family_history = family_history;
    }

    public EmrInfo.allergy_history getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(EmrInfo.allergy_history allergy_history) {
        this.allergy_history = allergy_history;
    }

    public EmrInfo.obsterical_history getObsterical_history() {
        return obsterical_history;
    }

    public void setObsterical_history(EmrInfo.obsterical_history obsterical_history) {
        this.obsterical_history = obsterical_history;
    }

    public EmrInfo.anamnesis getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(EmrInfo.anamnesis anamnesis) {
        this.anamnesis = anamnesis;
    }

    /**
     * This pair is named getUpload_image/setUpload_image, unlike Appointment's getUploadImage for
     * a field with the same name.
     */
    public List<String> getUpload_image() {
        return upload_image;
    }

    public void setUpload_image(List<String> upload_image) {
        this.upload_image = upload_image;
    }

    /**
     * These fields are declared below the constructor that assigns them; Java field scope makes
     * that order irrelevant.
     */
    private String current_medical_history;
    private String want_help;
    private List<String> upload_image;
    private EmrInfo.anamnesis anamnesis;
    private EmrInfo.obsterical_history obsterical_history;
    private EmrInfo.allergy_history allergy_history;
    private EmrInfo.family_history family_history;
    private EmrInfo.personal_habits personal_habits;

    public String getCurrent_medical_history() {
        return current_medical_history;
    }

    public void setCurrent_medical_history(String current_medical_history) {
        this.current_medical_history = current_medical_history;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public int getArrange_info_id() {
        return arrange_info_id;
    }

    public void setArrange_info_id(int arrange_info_id) {
        this.arrange_info_id = arrange_info_id;
    }

    public String getKy_dept_id() {
        return ky_dept_id;
    }

    public void setKy_dept_id(String ky_dept_id) {
        this.ky_dept_id = ky_dept_id;
    }
}
