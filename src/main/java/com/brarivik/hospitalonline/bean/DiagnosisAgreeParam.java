/*
 * Request body with order_no, regular_id and a list of strings named info_type_list; each setter
 * stores the value it is given, including null.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 *     "order_no": "string",
 "regular_id": "string",
 "info_type_list":  ["string"]
 */
public class DiagnosisAgreeParam {
    private String order_no;
    private String regular_id;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through getInfo_type_list.
     */
    private List<String> info_type_list;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(String regular_id) {
        this.regular_id = regular_id;
    }

    public List<String> getInfo_type_list() {
        return info_type_list;
    }

    public void setInfo_type_list(List<String> info_type_list) {
        this.info_type_list = info_type_list;
    }
}
