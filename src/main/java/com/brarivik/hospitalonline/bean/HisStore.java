/*
 * Pairs a list of HisStoreInfo entries with a total count that is set on its own and never checked
 * against the list size.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class HisStore {

    private int total;
    private List<HisStoreInfo> address_list;

    public List<HisStoreInfo> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<HisStoreInfo> address_list) {
        this.address_list = address_list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
