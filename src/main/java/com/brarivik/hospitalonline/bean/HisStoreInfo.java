/*
 * Describes one pickup pharmacy store; its placepointid is the value a prescription submission
 * puts into place_point_id.
 */
package com.brarivik.hospitalonline.bean;

/**
 * 自取药店: 编号、名称、电话、地址
 */
public class HisStoreInfo {
    private String placepointid;
    private String placepointname;
    /**
     * tel has only a getter, unlike the other fields, which can also be set after parsing.
     */
    private String tel;
    private String address;

    public String getPlacepointid() {
        return placepointid;
    }

    public void setPlacepointid(String placepointid) {
        this.placepointid = placepointid;
    }

    public String getPlacepointname() {
        return placepointname;
    }

    public void setPlacepointname(String placepointname) {
        this.placepointname = placepointname;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
