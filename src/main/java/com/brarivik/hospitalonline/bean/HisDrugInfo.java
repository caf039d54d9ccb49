/*
 * Holds one line of a hospital prescription as the server sends it, with every figure, including
 * count, price and sum, kept as a string.
 */
package com.brarivik.hospitalonline.bean;

/**
 * 处方中的一项: 名称、商品名、数量、单价、金额、类别、医保说明
 */
public class HisDrugInfo {
    private String item_name;
    private String trade_name;
    private String count;
    /**
     * These are strings, not numbers, so any arithmetic on price or sum must parse them first.
     */
    private String item_price;
    private String item_sum;
    private String item_category;
    private String insurance_desc;

    public String getItem_name() {
        return item_name;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public String getCount() {
        return count;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getItem_sum() {
        return item_sum;
    }

    public String getItem_category() {
        return item_category;
    }

    public String getInsurance_desc() {
        return insurance_desc;
    }
}
