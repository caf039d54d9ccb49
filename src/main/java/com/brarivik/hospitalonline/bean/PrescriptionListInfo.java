/*
 * Carries one entry of a check-and-test prescription list: patient, department, doctor, order and
 * status details plus the list of check items. It implements Parcelable so an entry can be passed
 * between Android components. writeToParcel writes all 23 fields in one fixed order and the Parcel
 * constructor reads them back in that same order; CREATOR is the hook Android calls to rebuild the
 * object. Adding, removing or reordering a field means changing both methods in step, or every
 * later value is read into the wrong field.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 检查检验处方列表
 */
public class PrescriptionListInfo implements Parcelable {

    /**
     * Fields are declared in the same order that writeToParcel writes them and the Parcel
     * constructor reads them, which makes a mismatch easy to spot.
     */
    private int age;
    private String regular_name;
    private int regular_id;
    /**
     * Kept as a raw int; the class does no conversion, and the value is 0 when unset.
     */
    private int pay_time;
    private String status_str;
    private String his_patientcard;
    private int overdue_time;
    private String dept_name;
    private String sex;
    /**
     * Held next to order_id; both are strings, and the class does not relate one to the other.
     */
    private String orderno;
    private String his_patientid;
    private String order_id;
    private int dept_id;
    private String regular_certid;
    /**
     * Amounts are kept as text and never parsed here, so their format is whatever was stored.
     */
    private String ordersum;
    private String status;
    private int doctor_id;
    private String doctor_name;
    /**
     * Sent with writeStringList and read back with createStringArrayList, so a null list comes
     * back null and an empty list comes back empty.
     */
    private List<String> check_item_list;
    private String positional_title;
    private String adm;
    private String itemsum;
    private String point_type;

    public String getItemsum() {
        return itemsum;
    }

    public void setItemsum(String itemsum) {
        this.itemsum = itemsum;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getHis_patientcard() {
        return his_patientcard;
    }

    public void setHis_patientcard(String his_patientcard) {
        this.his_patientcard = his_patientcard;
    }

    public int getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(int overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getHis_patientid() {
        return his_patientid;
    }

    public void setHis_patientid(String his_patientid) {
        this.his_patientid = his_patientid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    public String getOrdersum() {
        return ordersum;
    }

    public void setOrdersum(String ordersum) {
        this.ordersum = ordersum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public List<String> getCheck_item_list() {
        return check_item_list;
    }

    public void setCheck_item_list(List<String> check_item_list) {
        this.check_item_list = check_item_list;
    }



    /**
     * Leaves every reference field null and every int 0; used when the object is filled through
     * setters rather than from a Parcel.
     */
    public PrescriptionListInfo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which also records null, so a missing value is read back as
     * null rather than an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeString(this.regular_name);
        dest.writeInt(this.regular_id);
        dest.writeInt(this.pay_time);
        dest.writeString(this.status_str);
        dest.writeString(this.his_patientcard);
        dest.writeInt(this.overdue_time);
        dest.writeString(this.dept_name);
        dest.writeString(this.sex);
        dest.writeString(this.orderno);
        dest.writeString(this.his_patientid);
        dest.writeString(this.order_id);
        dest.writeInt(this.dept_id);
        dest.writeString(this.regular_certid);
        dest.writeString(this.ordersum);
        dest.writeString(this.status);
        dest.writeInt(this.doctor_id);
        dest.writeString(this.doctor_name);
        dest.writeStringList(this.check_item_list);
        dest.writeString(this.positional_title);
        dest.writeString(this.adm);
        dest.writeString(this.itemsum);
        dest.writeString(this.point_type);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: 5 ints, 17 strings and one
     * string list, interleaved as declared.
     */
    protected PrescriptionListInfo(Parcel in) {
        this.age = in.readInt();
        this.regular_name = in.readString();
        this.regular_id = in.readInt();
        this.pay_time = in.readInt();
        this.status_str = in.readString();
        this.his_patientcard = in.readString();
        this.overdue_time = in.readInt();
        this.dept_name = in.readString();
        this.sex = in.readString();
        this.orderno = in.readString();
        this.his_patientid = in.readString();
        this.order_id = in.readString();
        this.dept_id = in.readInt();
        this.regular_certid = in.readString();
        this.ordersum = in.readString();
        this.status = in.readString();
        this.doctor_id = in.readInt();
        this.doctor_name = in.readString();
        this.check_item_list = in.createStringArrayList();
        this.positional_title = in.readString();
        this.adm = in.readString();
        this.itemsum = in.readString();
        this.point_type = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an entry and newArray to allocate typed arrays of
     * entries, each slot starting as null.
     */
    public static final Creator<PrescriptionListInfo> CREATOR = new Creator<PrescriptionListInfo>() {
        @Override
        public PrescriptionListInfo createFromParcel(Parcel source) {
            return new PrescriptionListInfo(source);
        }

        @Override
        public PrescriptionListInfo[] newArray(int size) {
            return new PrescriptionListInfo[size];
        }
    };
}
