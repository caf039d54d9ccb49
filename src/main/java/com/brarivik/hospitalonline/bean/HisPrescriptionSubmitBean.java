/*
 * Collects how a prescription order should reach the patient before it is sent: the order number,
 * a delivery type, and either a full delivery address or a pickup store id. Most fields have only
 * setters, since the object is filled in and then sent; only address_type and detail_address can
 * be read back.
 */
package com.brarivik.hospitalonline.bean;

/**
 * Body of user/submit/address: how a HIS prescription is delivered. address_type "0" is delivery to
 * the address (address_id, the patient's address chosen), "1" pickup at the store place_point_id.
 */
public class HisPrescriptionSubmitBean {
    private String order_no;
    private String address_type;
    /**
     * An int, so it holds 0 until setAddress_id is called, whereas the string fields hold null
     * until set.
     */
    private int address_id;
    private String receive_name;
    private String phone;
    private String postal_code;
    /**
     * Each region is given both as a code and as a name; set the two together so they describe the
     * same place.
     */
    private String province_code;
    private String province_name;
    private String city_code;
    private String city_name;
    private String district_code;
    private String district_name;
    private String detail_address;
    /**
     * Used with address_type "1"; for delivery it may stay null.
     */
    private String place_point_id;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Readable, so a caller can check which of the two delivery forms has been chosen.
     */
    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setPlace_point_id(String place_point_id) {
        this.place_point_id = place_point_id;
    }
}
