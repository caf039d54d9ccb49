/*
 * Payload type of the addUrine response: patient id, measurement time, amount and insert time, all
 * held as Strings.
 */
package com.brarivik.kidney_dialysis_module.bean;

public class UrineResponse {
    private String patient_id;
    private String measure_time;
    /**
     * A String, matching the form that addUrine sends, unlike the int in UrineItem.
     */
    private String urine_output;
    /**
     * Kept as the raw string from the server. Nothing here parses a format from it.
     */
    private String insert_time;

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public String getUrine_output() {
        return urine_output;
    }

    public void setUrine_output(String urine_output) {
        this.urine_output = urine_output;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }
}
