/*
 * Groups two parts of one order's detail: check_list, a list of checked items, and regular_info, a
 * single record with patient, order and status fields. Both nested classes are static, so they can
 * be created without an outer DiagnosisDetail, and, like the outer class, they only store and
 * return values. Fields that look numeric, such as item_sum, status and ordersum, are kept as
 * strings, which preserves their exact text.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class DiagnosisDetail {

    /**
     * null until set, so callers should check before iterating.
     */
    private List<CheckListBean> check_list;
    private RegularInfoBean regular_info;


    public List<CheckListBean> getCheck_list() {
        return check_list;
    }

    public void setCheck_list(List<CheckListBean> check_list) {
        this.check_list = check_list;
    }

    public RegularInfoBean getRegular_info() {
        return regular_info;
    }

    public void setRegular_info(RegularInfoBean regular_info) {
        this.regular_info = regular_info;
    }

    /**
     * One checked item with its amount, code, item name, status code, status text and check_time,
     * all kept as strings.
     */
    public static class CheckListBean {
        /**
         * item_sum : 1.00
         * item_code : HA170002
         * check_item : 随机血糖测定(BG)
         * status : 01
         * status_str : 申请接收
         */

        private String item_sum;
        private String item_code;
        private String check_item;
        /**
         * Kept as text, so the sample code "01" keeps its leading zero; parsed as an int it would
         * become 1, and "01".equals("1") is false, so compare codes as strings.
         */
        private String status;
        private String status_str;
        /**
         * check_time is a String here, while DiagnosisInfo stores check_time as an int, so values
         * from the two classes need converting before they are compared.
         */
        private String check_time;

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getItem_sum() {
            return item_sum;
        }

        public void setItem_sum(String item_sum) {
            this.item_sum = item_sum;
        }

        public String getItem_code() {
            return item_code;
        }

        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }

        public String getCheck_item() {
            return check_item;
        }

        public void setCheck_item(String check_item) {
            this.check_item = check_item;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


    }
    /**
     * Single record for the order and patient; many of its fields match DiagnosisInfo, with extras
     * such as mb_item, remark, can_refund and cancel_value.
     */
    public static class RegularInfoBean{

        private String mb_item;
        /**
         * Plain int, so an unset value reads as 0.
         */
        private int can_refund;
        private String remark;
        /**
         * Totals are kept as text, so "1.00" stays "1.00"; if arithmetic is needed, new
         * BigDecimal("1.00") keeps both decimals, whereas Double.parseDouble gives 1.0.
         */
        private String ordersum;
        private String order_id;
        private String orderinsuflag;
        private String ordinsudata;
        /**
         * The comment's values are the strings "0" and "1"; the field is null when unset.
         */
        private String cancel_value; // 0-可退款/设备原因  1-询问原因/预约失败
        /**
         * overdue_time, receive_time and the other int fields read as 0 when unset, with no null
         * to mark "missing".
         */
        private int overdue_time;
        private int age;
        private String doctor_name;
        private String his_patientid;
        private String adm;
        private String locname;
        /**
         * An int here, while DiagnosisAgreeParam expects a String, so
         * String.valueOf(getRegular_id()) turns 42 into "42".
         */
        private int regular_id;
        private String ordertype;
        private int receive_time;
        private int dept_id;
        private String regular_name;
        private String status;
        private String status_str;
        private String orderno;
        private int doctor_id;
        private String dept_name;
        /**
         * A null value matches neither "N" nor "O", so code choosing between them needs a case for
         * null.
         */
        private String orderinstype; // N:自费；O:医保
        private String his_patientcard;
        private String regular_certid;
        /**
         * regular_his_id is a String that sits beside the int regular_id; the two are separate
         * fields and are set independently.
         */
        private String regular_his_id;
        private String sex;

        public String getMb_item() {
            return mb_item;
        }

        public void setMb_item(String mb_item) {
            this.mb_item = mb_item;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCan_refund() {
            return can_refund;
        }

        public void setCan_refund(int can_refund) {
            this.can_refund = can_refund;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrdersum() {
            return ordersum;
        }

        public void setOrdersum(String ordersum) {
            this.ordersum = ordersum;
        }

        public String getRegular_his_id() {
            return regular_his_id;
        }

        public void setRegular_his_id(String regular_his_id) {
            this.regular_his_id = regular_his_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }


        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public int getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(int receive_time) {
            this.receive_time = receive_time;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAdm() {
            return adm;
        }

        public void setAdm(String adm) {
            this.adm = adm;
        }

        public String getHis_patientcard() {
            return his_patientcard;
        }

        public void setHis_patientcard(String his_patientcard) {
            this.his_patientcard = his_patientcard;
        }

        /**
         * Returns the raw code; call "N".equals(getOrderinstype()) rather than calling equals on
         * the result, so that a null value does not throw.
         */
        public String getOrderinstype() {
            return orderinstype;
        }

        public void setOrderinstype(String orderinstype) {
            this.orderinstype = orderinstype;
        }

        public String getHis_patientid() {
            return his_patientid;
        }

        public void setHis_patientid(String his_patientid) {
            this.his_patientid = his_patientid;
        }

        /**
         * May return null; compare with "1".equals(getCancel_value()) to pick a case without
         * risking a NullPointerException.
         */
        public String getCancel_value() {
            return cancel_value;
        }

        public void setCancel_value(String cancel_value) {
            this.cancel_value = cancel_value;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getRegular_certid() {
            return regular_certid;
        }

        public void setRegular_certid(String regular_certid) {
            this.regular_certid = regular_certid;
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

        public String getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public String getOrderinsuflag() {
            return orderinsuflag;
        }

        public void setOrderinsuflag(String orderinsuflag) {
            this.orderinsuflag = orderinsuflag;
        }

        /**
         * Returns 0 when the value was never set.
         */
        public int getOverdue_time() {
            return overdue_time;
        }

        public void setOverdue_time(int overdue_time) {
            this.overdue_time = overdue_time;
        }

        public String getOrdinsudata() {
            return ordinsudata;
        }

        public void setOrdinsudata(String ordinsudata) {
            this.ordinsudata = ordinsudata;
        }

        public String getLocname() {
            return locname;
        }

        public void setLocname(String locname) {
            this.locname = locname;
        }

        public int getRegular_id() {
            return regular_id;
        }

        public void setRegular_id(int regular_id) {
            this.regular_id = regular_id;
        }

        public String getRegular_name() {
            return regular_name;
        }

        public void setRegular_name(String regular_name) {
            this.regular_name = regular_name;
        }


        public int getDept_id() {
            return dept_id;
        }

        public void setDept_id(int dept_id) {
            this.dept_id = dept_id;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

    }
}
