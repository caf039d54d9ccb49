/*
 * Collects the delivery address for one order before it is sent: receiver, phone, postal code,
 * province, city and district each as a code and a name, and the street detail. order_no and the
 * region codes have setters only, while the names, receiver, phone and postal code can also be
 * read back.
 */
package com.brarivik.hospitalonline.bean;

/**
 * Body of user/add/shipping/address: the delivery address for the order order_no.
 */
public class PrescriptionAddress {
    /**
     * Set this to the order being shipped; nothing in this class checks that it is non-null.
     */
    private String order_no;
    private String receive_name;
    private String phone;
    private String postal_code;
    private String province_code;
    private String province_name;
    private String city_code;
    private String city_name;
    private String district_code;
    private String district_name;
    /**
     * The street-level part of the address, kept apart from the province, city and district
     * fields.
     */
    private String detail_address;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    /**
     * Set each code together with its matching name so the pair names one region; only the name
     * can be read back.
     */
    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getDistrict_name() {
        return district_name;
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
}
