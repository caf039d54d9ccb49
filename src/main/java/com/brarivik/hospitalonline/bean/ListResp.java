package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * One page of a paged list: the rows of this page and the total number of rows.
 */
public class ListResp<T> {
    private int total;
    private List<T> rows;

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
