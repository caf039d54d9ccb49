/*
 * Pairs a regular_id with five history sections taken from an EmrInfo, giving a flat holder that
 * can be converted back. The EmrInfo constructor copies the sections in, and getEmrInfo builds a
 * fresh EmrInfo from them.
 */
package com.brarivik.hospitalonline.bean;

public class RegularEmrInfo {
    private int regular_id;

    private EmrInfo.personal_habits personal_habits;

    private EmrInfo.family_history family_history;

    private EmrInfo.allergy_history allergy_history;

    private EmrInfo.obsterical_history obsterical_history;

    private EmrInfo.anamnesis anamnesis;

    public RegularEmrInfo() {

    }

    /**
     * Copies only the five sections; regular_id is left at 0 and must be set separately.
     */
    public RegularEmrInfo(EmrInfo emrInfo) {
        this.personal_habits = emrInfo.getPersonalHabitsObj();

        this.family_history = emrInfo.getFamilyHistoryObj();

        this.allergy_history = emrInfo.getAllergyHistoryObj();

        this.obsterical_history = emrInfo.getObstericalHistoryObj();

        this.anamnesis = emrInfo.getAnamnesisObj();
    }

    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    /**
     * Creates a new EmrInfo on every call and passes these same section objects to it; regular_id
     * is not carried over.
     */
    public EmrInfo getEmrInfo() {
        EmrInfo emrInfo = new EmrInfo();
        emrInfo.setPersonalHabitsObj(this.personal_habits);

        emrInfo.setFamilyHistoryObj(this.family_history);

        emrInfo.setAllergyHistoryObj(this.allergy_history);

        emrInfo.setObstericalHistoryObj(this.obsterical_history);

        emrInfo.setAnamnesisObj(this.anamnesis);

        return emrInfo;
    }
}
