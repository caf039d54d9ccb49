/*
 * Describes one medicine of a prescription; quantity is a whole number while price stays text.
 */
package com.brarivik.hospitalonline.bean;

/**
 * 处方中的一种药: 名称、规格、数量、金额 (元)
 */
public class Medicine {
    private String name;
    private String spec;
    private int quantity;
    private String price;

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
