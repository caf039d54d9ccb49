package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * One page of check pictures of a tag, with the total count.
 */
public class CheckPicDetail {
    private int total;
    private List<CheckPicListBean> rows;

    public int getTotal() {
        return total;
    }

    public List<CheckPicListBean> getRows() {
        return rows;
    }
}
