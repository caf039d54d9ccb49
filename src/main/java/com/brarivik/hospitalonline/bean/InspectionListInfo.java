/*
 * Holds one inspection or check-report entry as plain fields with getters and setters. It also
 * reports its type through getItemType, so a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can choose a view type for each row. Nothing is validated
 * or converted: each value is returned exactly as set, and unset fields keep Java defaults of 0 or
 * null.
 */
package com.brarivik.hospitalonline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InspectionListInfo implements MultiItemEntity {
    /**
     * getItemType is the only reader of this field. It stays 0 until setType is called, so every
     * row built without setType gets view type 0.
     */
    private int type;
    private int checkreport_id;
    private String oeoriorderitemid;
    private String patpatientid;
    private String patpatientname;
    private String sex;
    /**
     * Primitive, so an age that was never set reads as 0 rather than null; checkreport_id and
     * item_count behave the same way.
     */
    private int age;
    private String regular_name;
    private String paadmvisitnumber;
    private String check_item;
    private String check_dept_name;
    private String risrexamid;
    /**
     * Held as an int while check_time is a String; the class never converts between them, so
     * callers must handle each in its own form.
     */
    private int receive_time;
    private String check_time;
    private String documenttype;
    private String documentcontent;
    /**
     * Text label kept apart from type; setType does not update it, so the two can disagree if only
     * one is set.
     */
    private String type_str;
    private int item_count;

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public int getCheckreport_id() {
        return checkreport_id;
    }

    public void setCheckreport_id(int checkreport_id) {
        this.checkreport_id = checkreport_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCheck_item() {
        return check_item;
    }

    public void setCheck_item(String check_item) {
        this.check_item = check_item;
    }

    public String getRisrexamid() {
        return risrexamid;
    }

    public void setRisrexamid(String risrexamid) {
        this.risrexamid = risrexamid;
    }

    public String getOeoriorderitemid() {
        return oeoriorderitemid;
    }

    public void setOeoriorderitemid(String oeoriorderitemid) {
        this.oeoriorderitemid = oeoriorderitemid;
    }

    public String getPaadmvisitnumber() {
        return paadmvisitnumber;
    }

    public void setPaadmvisitnumber(String paadmvisitnumber) {
        this.paadmvisitnumber = paadmvisitnumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPatpatientid() {
        return patpatientid;
    }

    public void setPatpatientid(String patpatientid) {
        this.patpatientid = patpatientid;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public String getDocumentcontent() {
        return documentcontent;
    }

    public void setDocumentcontent(String documentcontent) {
        this.documentcontent = documentcontent;
    }

    public String getPatpatientname() {
        return patpatientname;
    }

    public void setPatpatientname(String patpatientname) {
        this.patpatientname = patpatientname;
    }

    public String getCheck_dept_name() {
        return check_dept_name;
    }

    public void setCheck_dept_name(String check_dept_name) {
        this.check_dept_name = check_dept_name;
    }

    public int getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(int receive_time) {
        this.receive_time = receive_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The adapter reads this to pick the row's layout, so the value should be one of the types
     * registered with that adapter.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
