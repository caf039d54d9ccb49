/*
 * Plain data holder for one service package entry: its name, id, price, duration text, counts and
 * type codes. It also carries two view-state flags, check and showServiceName, that can be toggled
 * independently of the package data. It implements neither Parcelable nor Serializable. Price is a
 * float, and the int codes read as 0 when unset.
 */
package com.brarivik.base_module.bean;

public class PaxzServiceInfo {

    /**
     * service_days is text while service_number is an int, so the duration is not validated as a
     * number here.
     */
    private String service_days;
    private int service_number;
    private String package_name;
    private int package_id;
    /**
     * Price is a float, so a value like 0.1 is stored approximately, and sums of several prices
     * can drift by small fractions.
     */
    private float package_price;
    private String service_name;
    /**
     * is_permanent and service_type are integer codes with no range check; an unset code reads as
     * 0.
     */
    private int is_permanent;
    private int service_type;
    private String package_explain;
    private String item_code;
    /**
     * Both booleans default to false and change only through their setters.
     */
    private boolean showServiceName;
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowServiceName() {
        return showServiceName;
    }

    public void setShowServiceName(boolean showServiceName) {
        this.showServiceName = showServiceName;
    }

    public String getService_days() {
        return service_days;
    }

    public void setService_days(String service_days) {
        this.service_days = service_days;
    }

    public int getService_number() {
        return service_number;
    }

    public void setService_number(int service_number) {
        this.service_number = service_number;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public float getPackage_price() {
        return package_price;
    }

    public void setPackage_price(float package_price) {
        this.package_price = package_price;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getIs_permanent() {
        return is_permanent;
    }

    public void setIs_permanent(int is_permanent) {
        this.is_permanent = is_permanent;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getPackage_explain() {
        return package_explain;
    }

    public void setPackage_explain(String package_explain) {
        this.package_explain = package_explain;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }
}
