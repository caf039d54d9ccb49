/*
 * Holds one urine measurement inside UrineBase.urine_info: when it was measured and how much.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：对应数组的内部项  测量时间+尿量
 */

public class UrineItem {
    private String measure_time;
    /**
     * An int here, while addUrine sends the amount as a String and UrineResponse holds it as a
     * String.
     */
    private int urine_output;

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public int getUrine_output() {
        return urine_output;
    }

    public void setUrine_output(int urine_output) {
        this.urine_output = urine_output;
    }
}
