/*
 * Holds one AI analysis item: a name, an integer value and a position. All three are set once in
 * the constructor and only read back through getters.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * AI 分析结果的一项：名称、组数、在非零项中的位置
 */
public class SECGAIResultInfo {
    private String result_name;
    private int result_value;
    private int position;

    public SECGAIResultInfo(String result_name, int result_value, int position) {
        this.result_name = result_name;
        this.result_value = result_value;
        this.position = position;
    }

    public String getResult_name() {
        return result_name;
    }

    public int getResult_value() {
        return result_value;
    }

    public int getPosition() {
        return position;
    }
}
