/*
 * Used as the body of saveWeight and as the payload type of both saveWeight and getWeight
 * responses. is_abdomen is the only field with a non-default initial value.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：体重记录bean
 */

public class WeightRequest {
    private String patient_id;
    private String measure_time;/*透析模块   透析配网那个时间  ||      体重模块   当前测量时间   */
    /**
     * The initializer makes -1 the value sent when setIs_abdomen is never called. Because 0 is a
     * real choice, the default could not be 0.
     */
    private int is_abdomen = -1;/*透析模块透析配网模块不需要，传入-1；   体重模块传1或0，1代表腹中，0代表空腹*/
    /**
     * A String, so the caller chooses its formatting and units. It is not validated here.
     */
    private String weight;/*显示的体重，用户选腹中体重就单独存为腹中体重，选空腹体重就单独存位空腹体重*/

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

    public int getIs_abdomen() {
        return is_abdomen;
    }

    public void setIs_abdomen(int is_abdomen) {
        this.is_abdomen = is_abdomen;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
