/*
 * Holds one prescription order record as plain fields with getters and setters, plus a nested
 * AddressBean and a list of HisDrugInfo items. Nothing here validates or converts values: each
 * getter returns the field as stored, and the list and address come back as the same references
 * that were set. The only logic is getHisHealthPayInfo, which reads pres_type and, only for the
 * text "2", copies the separately set url and token into a new HisHealthPayInfo. Callers therefore
 * set pres_type, url and token before asking for that object, or they get null or an object with
 * null fields.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class HisPrescriptionInfo {

    private String adm;
    private String apt_id;
    /**
     * Identifiers and times below are primitive ints, so a value that was never set reads as 0
     * rather than null, and callers cannot tell a missing value from a real zero.
     */
    private int patient_id;
    private int regular_id;
    private String positional_title;
    /**
     * pay_time, overdue_time, insert_time and issue_time are plain ints with no unit handling or
     * conversion here; they are returned exactly as set.
     */
    private int pay_time;
    private int overdue_time;
    private int doctor_id;
    private String regular_certid;
    private String regular_name;
    private int insert_time;
    private String order_id;
    private String status;
    private int issue_time;
    private String express;
    private String shipping_method;
    /**
     * ordersum is kept as a String, and this class does no parsing or arithmetic on it, so any
     * numeric handling is the caller's job.
     */
    private String ordersum;
    /**
     * Null until set; getAddress hands back this same AddressBean instance, so edits made through
     * it change this record.
     */
    private AddressBean address;
    private int age;
    private String point_type;
    private String doctor_name;
    private String diagnose_summary;
    private String his_patientcard;
    private String his_patientid;
    private int dept_id;
    private int source_type;
    /**
     * Stored and returned by reference with no copy and no null check, so readers must handle a
     * null list and should expect changes made elsewhere to show up here.
     */
    private List<HisDrugInfo> item_list;
    private String emsnumber;
    private String sex;
    private String orderno;
    private String dept_name;
    /**
     * Read only inside getHisHealthPayInfo through the private getter and compared with equals
     * against "2", so only that exact text enables the pay object; null or any other value yields
     * null.
     */
    private String pres_type;
    /**
     * Stored and returned unchanged; nothing in this class gives its values any meaning.
     */
    private int show_address;


    public int getShow_address() {
        return show_address;
    }

    public void setShow_address(int show_address) {
        this.show_address = show_address;
    }

    /**
     * token and url have setters but no public getters; their only reader is getHisHealthPayInfo,
     * which copies them into the object it builds.
     */
    private String token;
    private String url;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPres_type(String pres_type) {
        this.pres_type = pres_type;
    }

    /**
     * Private, so pres_type can be written from outside but is read only by getHisHealthPayInfo.
     */
    private String getPres_type() {
        return pres_type;
    }

    /**
     * Returns a new HisHealthPayInfo on every call while pres_type is "2", carrying the current
     * url and token; otherwise returns null. For example, after setPres_type("2"), setUrl(u) and
     * setToken(t), each call yields a separate object holding u and t, and a later setUrl on this
     * record does not reach objects already returned. With pres_type null or "1" the result is
     * null, so callers must check it.
     */
    public HisHealthPayInfo getHisHealthPayInfo(){

        HisHealthPayInfo healthPayInfo ;

        // Calling equals on the constant keeps a null pres_type from throwing; it simply takes the
        // null branch.
        if ("2".equals(getPres_type())){
            healthPayInfo  = new HisHealthPayInfo();

            // Copies whatever setUrl and setToken stored; if either was never called, the new
            // object gets null for it.
            healthPayInfo.setUrl(this.url);
            healthPayInfo.setToken(this.token);

            return  healthPayInfo;
        }else {
           return null;
        }
    }


    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getEmsnumber() {
        return emsnumber;
    }

    public void setEmsnumber(String emsnumber) {
        this.emsnumber = emsnumber;
    }

    public List<HisDrugInfo> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<HisDrugInfo> item_list) {
        this.item_list = item_list;
    }

    public String getOrdersum() {
        return ordersum;
    }

    public void setOrdersum(String ordersum) {
        this.ordersum = ordersum;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public String getHis_patientcard() {
        return his_patientcard;
    }

    public void setHis_patientcard(String his_patientcard) {
        this.his_patientcard = his_patientcard;
    }



    public String getShipping_method() {
        return shipping_method;
    }

    public void setShipping_method(String shipping_method) {
        this.shipping_method = shipping_method;
    }

    public String getDiagnose_summary() {
        return diagnose_summary;
    }

    public void setDiagnose_summary(String diagnose_summary) {
        this.diagnose_summary = diagnose_summary;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getIssue_time() {
        return issue_time;
    }

    public void setIssue_time(int issue_time) {
        this.issue_time = issue_time;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(int overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public int getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(int insert_time) {
        this.insert_time = insert_time;
    }

    public String getHis_patientid() {
        return his_patientid;
    }

    public void setHis_patientid(String his_patientid) {
        this.his_patientid = his_patientid;
    }




    /**
     * Static nested type, so instances exist without an outer HisPrescriptionInfo and can be built
     * on their own. Province, city and district each have a code and a name as independent fields;
     * nothing here keeps a code in step with its name.
     */
    public static class AddressBean {
        private int address_id;
        private String consignee;
        /**
         * The three place_point fields are independent Strings; none is derived from another.
         */
        private String place_point_id;
        private String place_point_name;
        private String place_point_address;
        private String province_code;
        private String city_code;
        private String district_code;
        private String province_name;
        private String city_name;
        private String district_name;
        private String zipcode;
        private String phone;
        /**
         * This address is a String inside AddressBean, separate from the outer class's address
         * field, which holds the AddressBean itself.
         */
        private String address;

        public String getPlace_point_name() {
            return place_point_name;
        }

        public void setPlace_point_name(String place_point_name) {
            this.place_point_name = place_point_name;
        }

        public String getPlace_point_address() {
            return place_point_address;
        }

        public void setPlace_point_address(String place_point_address) {
            this.place_point_address = place_point_address;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getPlace_point_id() {
            return place_point_id;
        }

        public void setPlace_point_id(String place_point_id) {
            this.place_point_id = place_point_id;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }
    }
}
