/*
 * Holds one page of orders; more pages remain while the rows loaded so far number fewer than
 * total.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * 订单分页: total 为总条数, rows 为本页
 */
public class OrderList {
    private int total;
    private List<Order> rows;

    public int getTotal() {
        return total;
    }

    public List<Order> getRows() {
        return rows;
    }
}
