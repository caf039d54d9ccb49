/*
 * Holds one appointment's data in private fields, each read and written by a public getter and
 * setter that only returns or assigns it, with no checks and no derived values. Scheduling values
 * are ints, while pay_value and the four star values are floats. History parts use nested EmrInfo
 * types, prescriptions are a list of Prescription and HIS payment details are a HisPayBean. No
 * field is computed from another, so callers must keep related fields such as status and
 * status_str in step themselves.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * Unset fields keep Java defaults: 0 for the int fields, 0.0f for the floats and null for every
 * String, List and object field. A 0 in apt_time or pay_value therefore looks the same as a value
 * that was never set.
 */
public class Appointment {
    private String apt_id;
    private int dept_id;
    private int doctor_id;
    private String dept_name;
    private String order_id;
    private int period_id;
    /**
     * These int time fields top out at 2147483647. The matching diagnose_time, diagnose_start_time
     * and overdue_time in AppointmentRecord are long, so copying from there needs a cast, and a
     * cast keeps only the low 32 bits: 3000000000L becomes -1294967296.
     */
    private int apt_time;
    private int apt_seq;
    private int apt_begin_time;
    private int apt_end_time;
    /**
     * status and status_str are separate fields. setStatus never refreshes status_str, so code
     * that changes one must set the other too.
     */
    private String status;          // 状态
    private int apt_diagnose_time;
    private String phone;           // 联系人电话
    private String doctor_name;        // 医生姓名
    private String doctor_image;
    private String doctor_image_key;
    /**
     * A float keeps about seven significant digits, so 123456.78 is stored as 123456.78125. Totals
     * or equality checks on this value inherit that rounding.
     */
    private float pay_value;       // 支付金额
    private String reply_content;     // 回复内容
    private String cancel_reason;

    private String cert_id;         // 身份证号码
    private String card_no;         // 社保卡号
    private int regular_age;        // 年龄
    private String sex;             // 性别
    private String patient_name;       // 就诊人姓名
    private String patient_condition;   //  病情描述
    private String treatment_opinion;    //  治疗意见
    private String diagnose_summary;
    private String netease_id;
    private String positional_title;      // 职称
    private int signature_time;

    private int diagnose_start_time;
    private int diagnose_time;
    /**
     * Holds the exact list reference passed to setDetail, with no copy made here. Changes made to
     * that list by the caller, or through getDetail, show up in this bean. It is null until set.
     */
    private List<Prescription> detail;
    private String medical_history;
    private String status_str;
    private String approve_info;

    //是否是复诊
    private String category;
    /**
     * category_str is assigned through its own setter and is never derived from category here, so
     * the two can disagree if only one is set.
     */
    private String category_str;
    private int time_type;
    private int request_time;

    private String auxiliary_examination_results;

    private String physicals;

    private String his_tradeno;
    private String breach_contract_reason;

    private String his_patientcard;
    private String his_patientid;
    private String his_paadmno;
    /**
     * Stores the HisPayBean reference as given. getHis_info returns null until setHis_info has
     * been called.
     */
    private HisPayBean his_info;
    /**
     * cancel_time is a String, while pay_time and overdue_time are ints, so callers handle the two
     * forms differently.
     */
    private String cancel_time;
    private int pay_time;
    private int overdue_time;

    /**
     * The four star values are independent floats defaulting to 0.0f. Nothing in this class bounds
     * or combines them, so any allowed range has to be enforced by the code that sets them.
     */
    private float a_stars;
    private float b_stars;
    private float c_stars;
    private float d_stars;
    private String content;
    private String regular_id;
    private String time_travel;
    private String want_help;

    public int getSignature_time() {
        return signature_time;
    }

    public void setSignature_time(int signature_time) {
        this.signature_time = signature_time;
    }


    public String getPhysicals() {
        return physicals;
    }

    public void setPhysicals(String physicals) {
        this.physicals = physicals;
    }

    public String getAuxiliary_examination_results() {
        return auxiliary_examination_results;
    }

    public void setAuxiliary_examination_results(String auxiliary_examination_results) {
        this.auxiliary_examination_results = auxiliary_examination_results;
    }

    /**
     * Kept beside the single diagnose_summary String. Setting either one neither fills nor clears
     * the other, and the list is stored by reference.
     */
    private List<String> diagnose_summary_list;

    public List<String> getDiagnose_summary_list() {
        return diagnose_summary_list;
    }

    public void setDiagnose_summary_list(List<String> diagnose_summary_list) {
        this.diagnose_summary_list = diagnose_summary_list;
    }


    public String getWant_help() {
        return want_help;
    }

    public void setWant_help(String want_help) {
        this.want_help = want_help;
    }

    public int getTime_type() {
        return time_type;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    public String getMedical_history() {
        return medical_history;
    }

    public void setMedical_history(String medical_history) {
        this.medical_history = medical_history;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getBreach_contract_reason() {
        return breach_contract_reason;
    }

    public void setBreach_contract_reason(String breach_contract_reason) {
        this.breach_contract_reason = breach_contract_reason;
    }

    public int getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(int overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getHis_paadmno() {
        return his_paadmno;
    }

    public void setHis_paadmno(String his_paadmno) {
        this.his_paadmno = his_paadmno;
    }

    public String getHis_patientcard() {
        return his_patientcard;
    }

    public void setHis_patientcard(String his_patientcard) {
        this.his_patientcard = his_patientcard;
    }

    public String getHis_patientid() {
        return his_patientid;
    }

    public void setHis_patientid(String his_patientid) {
        this.his_patientid = his_patientid;
    }

    public String getHis_tradeno() {
        return his_tradeno;
    }

    public void setHis_tradeno(String his_tradeno) {
        this.his_tradeno = his_tradeno;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public HisPayBean getHis_info() {
        return his_info;
    }

    public void setHis_info(HisPayBean his_info) {
        this.his_info = his_info;
    }

    public int getRequest_time() {
        return request_time;
    }

    public void setRequest_time(int request_time) {
        this.request_time = request_time;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getApprove_info() {
        return approve_info;
    }

    public void setApprove_info(String approve_info) {
        this.approve_info = approve_info;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * Reads current_medical_history, which is declared further down next to the EmrInfo-typed
     * fields. Java field scope covers the whole class, so that order has no effect.
     */
    public String getCurrent_medical_history() {
        return current_medical_history;
    }

    public void setCurrent_medical_history(String current_medical_history) {
        this.current_medical_history = current_medical_history;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(String regular_id) {
        this.regular_id = regular_id;
    }

    public String getTime_travel() {
        return time_travel;
    }

    public void setTime_travel(String time_travel) {
        this.time_travel = time_travel;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }

    public String getDoctor_image() {
        return doctor_image;
    }

    public void setDoctor_image(String doctor_image) {
        this.doctor_image = doctor_image;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public int getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(int diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public String getNetease_id() {
        return netease_id;
    }

    public void setNetease_id(String netease_id) {
        this.netease_id = netease_id;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_str() {
        return category_str;
    }

    public void setCategory_str(String category_str) {
        this.category_str = category_str;
    }

    public float getA_stars() {
        return a_stars;
    }

    public void setA_stars(float a_stars) {
        this.a_stars = a_stars;
    }

    public float getB_stars() {
        return b_stars;
    }

    public void setB_stars(float b_stars) {
        this.b_stars = b_stars;
    }

    public float getC_stars() {
        return c_stars;
    }

    public void setC_stars(float c_stars) {
        this.c_stars = c_stars;
    }

    public float getD_stars() {
        return d_stars;
    }

    public void setD_stars(float d_stars) {
        this.d_stars = d_stars;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * These five history accessors store and return EmrInfo nested-type objects by reference.
     * AptConfirmInfo declares fields of the same five types, so an object can be passed from one
     * bean to the other through these setters without conversion.
     */
    public EmrInfo.personal_habits getPersonal_habits() {
        return personal_habits;
    }

    public void setPersonal_habits(EmrInfo.personal_habits personal_habits) {
        this.personal_habits = personal_habits;
    }

    public EmrInfo.family_history getFamily_history() {
        return family_history;
    }

    public void setFamily_history(EmrInfo.family_history family_history) {
        this.family_history = family_history;
    }

    public EmrInfo.allergy_history getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(EmrInfo.allergy_history allergy_history) {
        this.allergy_history = allergy_history;
    }

    public EmrInfo.obsterical_history getObsterical_history() {
        return obsterical_history;
    }

    public void setObsterical_history(EmrInfo.obsterical_history obsterical_history) {
        this.obsterical_history = obsterical_history;
    }

    public EmrInfo.anamnesis getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(EmrInfo.anamnesis anamnesis) {
        this.anamnesis = anamnesis;
    }

    /**
     * The accessor pair here is getUploadImage/setUploadImage, although the field is upload_image.
     * AptConfirmInfo names its pair getUpload_image, so code copying between the two beans must
     * call the differently named methods.
     */
    public List<String> getUploadImage() {
        return upload_image;
    }

    public void setUploadImage(List<String> upload_image) {
        this.upload_image = upload_image;
    }

    /**
     * These fields are declared after their accessors and stay null until the matching setters
     * run.
     */
    private EmrInfo.personal_habits personal_habits;
    private EmrInfo.family_history family_history;
    private EmrInfo.allergy_history allergy_history;
    private EmrInfo.obsterical_history obsterical_history;
    private EmrInfo.anamnesis anamnesis;
    private List<String> upload_image;
    private String current_medical_history;



    public String getPatient_condition() {
        return patient_condition;
    }

    public void setPatient_condition(String patient_condition) {
        this.patient_condition = patient_condition;
    }

    public List<Prescription> getDetail() {
        return detail;
    }

    public void setDetail(List<Prescription> detail) {
        this.detail = detail;
    }

    public String getTreatment_opinion() {
        return treatment_opinion;
    }

    public void setTreatment_opinion(String treatment_opinion) {
        this.treatment_opinion = treatment_opinion;
    }

    public String getDiagnose_summary() {
        return diagnose_summary;
    }

    public void setDiagnose_summary(String diagnose_summary) {
        this.diagnose_summary = diagnose_summary;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public int getDiagnose_start_time() {
        return diagnose_start_time;
    }

    public void setDiagnose_start_time(int diagnose_start_time) {
        this.diagnose_start_time = diagnose_start_time;
    }

    /**
     * Reads the same status_str field as getStatus_str, so a value set through setStatus_str is
     * returned here, and the reverse also holds.
     */
    public String getStatusStr() {
        return status_str;
    }

    /**
     * Writes status_str, the field that setStatus_str also writes. Whichever of the two is called
     * last decides the stored value.
     */
    public void setStatusStr(String status_str) {
        this.status_str = status_str;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getApt_time() {
        return apt_time;
    }

    public void setApt_time(int apt_time) {
        this.apt_time = apt_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public int getRegular_age() {
        return regular_age;
    }

    public void setRegular_age(int regular_age) {
        this.regular_age = regular_age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public int getApt_seq() {
        return apt_seq;
    }

    public void setApt_seq(int apt_seq) {
        this.apt_seq = apt_seq;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public float getPay_value() {
        return pay_value;
    }

    public void setPay_value(float pay_value) {
        this.pay_value = pay_value;
    }

    /**
     * apt_id is a String here and in AppointmentRecord and AptConfirmInfo, so this key moves
     * between the three beans without conversion. It is null until set.
     */
    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public int getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public void setApt_diagnose_time(int apt_diagnose_time) {
        this.apt_diagnose_time = apt_diagnose_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * apt_begin_time and apt_end_time are set independently. Nothing here checks their order, so
     * code relying on begin not being after end must check it itself.
     */
    public int getApt_begin_time() {
        return apt_begin_time;
    }

    public void setApt_begin_time(int apt_begin_time) {
        this.apt_begin_time = apt_begin_time;
    }

    public int getApt_end_time() {
        return apt_end_time;
    }

    public void setApt_end_time(int apt_end_time) {
        this.apt_end_time = apt_end_time;
    }
}
