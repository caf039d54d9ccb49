/*
 * Holds the cloud diagnosis of one record file: two text results, four per-category integer counts
 * and a report address. None of the fields has a setter, so any field that is not filled reads as
 * null or 0.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * 云平台对一条记录文件的智能诊断结果
 */
public class SECGModelAIResult {
    private String af_diagnosis_detail;
    private String xl_diagnosis_result;
    /**
     * The four counts sort segments into normal, AF, noisy and other, and they are read
     * independently of the two text results.
     */
    private int normal_series;
    private int af_series;
    private int noisy_series;
    private int others_series;
    private String pdfurl;

    public String getAf_diagnosis_detail() {
        return af_diagnosis_detail;
    }

    public String getXl_diagnosis_result() {
        return xl_diagnosis_result;
    }

    public int getNormal_series() {
        return normal_series;
    }

    public int getAf_series() {
        return af_series;
    }

    public int getNoisy_series() {
        return noisy_series;
    }

    public int getOthers_series() {
        return others_series;
    }

    public String getPdfurl() {
        return pdfurl;
    }
}
