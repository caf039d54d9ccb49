package com.brarivik.hospitalonline.bean;

/**
 * 月费用汇总, 以分计: 挂号费 register_fee, 药费 drug_fee, 检查费 check_fee, 合计 sum
 */
public class ExpenseStatistics {
    private String register_fee;
    private double drug_fee;
    private double check_fee;
    private double sum;

    public String getRegister_fee() {
        return register_fee;
    }

    public double getDrug_fee() {
        return drug_fee;
    }

    public double getCheck_fee() {
        return check_fee;
    }

    public double getSum() {
        return sum;
    }
}
