/*
 * Builds the set of values sent to confirm an appointment. It can be made empty and filled through
 * setters, or built from an EmrInfo, which fills the record part: the current medical history, the
 * help request, the uploaded images and five history sub-objects. Scheduling values such as
 * period_id, regular_id, doctor_id, type, apt_diagnosis_time, team_id and xinguan are never taken
 * from EmrInfo and must be set separately after either constructor runs.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * 确认预约接口参数
 */

public class AptProConfirmInfo {
    /**
     * Leaves every field null, for callers that fill the whole object through setters.
     */
    public AptProConfirmInfo() {

    }

    /**
     * The ids and the diagnosis time are all Strings here, so they hold any text given to them,
     * including null, and nothing is checked.
     */
    private String apt_id;
    private String period_id;
    private String regular_id;
    private String doctor_id;
    private String type;
    private String apt_diagnosis_time;
    private String current_medical_history;
    private String team_id;
    private String xinguan;

    public String getXinguan() {
        return xinguan;
    }

    public void setXinguan(String xinguan) {
        this.xinguan = xinguan;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    /**
     * The five history fields use types nested in EmrInfo, so changing those nested types changes
     * what this class carries.
     */
    private List<String> upload_image;
    private EmrInfo.anamnesis anamnesis;
    private EmrInfo.obsterical_history obsterical_history;
    private EmrInfo.allergy_history allergy_history;
    private EmrInfo.family_history family_history;
    private EmrInfo.personal_habits personal_habits;
    private String want_help;

    /**
     * ei must not be null, because its getters are called at once and a null argument would throw
     * NullPointerException. apt_id is the only id filled here; the other ids stay null.
     */
    public AptProConfirmInfo(EmrInfo ei) {
        this.apt_id = ei.getApt_id();
        this.current_medical_history = ei.getCurrent_medical_history();
        this.want_help = ei.getWant_help();
        // The image list is taken from getUploadImage as returned, without any check for null or
        // empty.
        this.upload_image = ei.getUploadImage();

        // The history objects come from getters ending in Obj, which return the nested EmrInfo
        // types that the fields above expect.
        this.anamnesis = ei.getAnamnesisObj();
        this.obsterical_history = ei.getObstericalHistoryObj();
        this.allergy_history = ei.getAllergyHistoryObj();
        this.family_history = ei.getFamilyHistoryObj();
        this.personal_habits = ei.getPersonalHabitsObj();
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

    public List<String> getUpload_image() {
        return upload_image;
    }

    public void setUpload_image(List<String> upload_image) {
        this.upload_image = upload_image;
    }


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

    public String getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(String regular_id) {
        this.regular_id = regular_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApt_diagnosis_time() {
        return apt_diagnosis_time;
    }

    public void setApt_diagnosis_time(String apt_diagnosis_time) {
        this.apt_diagnosis_time = apt_diagnosis_time;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }
}
