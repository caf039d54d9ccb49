/*
 * Holds one appointment row in private fields behind plain getters and setters that store and
 * return values unchanged. Unlike Appointment, it keeps several times as long values and others as
 * Strings such as apt_time, begin_time and end_time. Its regular_id is an int rather than a
 * String. No field is derived from another, so status and status_str, and category and
 * category_str, agree only if callers set both.
 */
package com.brarivik.hospitalonline.bean;

/**
 * Unset fields default to null for Strings, 0 for ints and 0L for longs. A zero time therefore
 * cannot be told apart from one that was never set.
 */
public class AppointmentRecord {
    private String status_str;
    private String sex;
    private String regular_phone;

    private String category; //通则 复则
    private String category_str; //通则 复则

    private String diagnosis_status;
    private String doctor_name;
    private int doctor_id;
    private String order_id;
    private String pay_status;
    private String period_name;     //  上午
    private String apt_id;
    private String netease_id;
    private String netease_token;
    /**
     * apt_time and apt_diagnose_time are Strings here but ints in Appointment. Moving values
     * between the beans needs explicit parsing or formatting, and Integer.parseInt throws
     * NumberFormatException on a non-numeric or empty String.
     */
    private String apt_time;
    private int apt_seq;

    private String is_first; //是否是初诊
    private String diagnose_summary; //诊断结论
    private String detect_result; //检测结果

    private String begin_time;
    private String end_time;
    private String apt_diagnose_time;

    private int period_id;
    private String positional_title;
    private int patient_id;
    private String text_rbg;
    private String bg_rbg;

    /**
     * regular_id is an int here but a String in Appointment. Turning an unset id into a String
     * with String.valueOf yields "0" rather than null.
     */
    private int regular_id;
    private String regular_certid;
    private int regular_age;

    private String dept_name; //科室
    private String patient_name;

    /**
     * These two long times sit beside the String apt_time and apt_diagnose_time. Each form has its
     * own setter, and nothing here keeps the long and String forms in sync.
     */
    private long appointment_time;
    private long appointment_diagnose_time;

    private String doctor_netease_id;
    private String current_medical_history; //现病史
    /**
     * diagnose_start_time, diagnose_time and overdue_time are long, while Appointment's fields of
     * the same names are int. A cast to int keeps only the low 32 bits, so values above 2147483647
     * wrap to negative numbers.
     */
    private long diagnose_start_time;   // 诊断开始时
    private long diagnose_time;
    private long overdue_time;


    public long getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(long diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public long getDiagnose_start_time() {
        return diagnose_start_time;
    }

    public void setDiagnose_start_time(long diagnose_start_time) {
        this.diagnose_start_time = diagnose_start_time;
    }

    public String getDoctor_netease_id() {
        return doctor_netease_id;
    }

    public void setDoctor_netease_id(String doctor_netease_id) {
        this.doctor_netease_id = doctor_netease_id;
    }

    public String getCurrent_medical_history() {
        return current_medical_history;
    }

    public void setCurrent_medical_history(String current_medical_history) {
        this.current_medical_history = current_medical_history;
    }

    public long getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(long overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getText_rbg() {
        return text_rbg;
    }

    public void setText_rbg(String text_rbg) {
        this.text_rbg = text_rbg;
    }

    public String getBg_rbg() {
        return bg_rbg;
    }

    public void setBg_rbg(String bg_rbg) {
        this.bg_rbg = bg_rbg;
    }

    public String getRegular_phone() {
        return regular_phone;
    }

    public void setRegular_phone(String regular_phone) {
        this.regular_phone = regular_phone;
    }

    public long getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(long appointment_time) {
        this.appointment_time = appointment_time;
    }

    public long getAppointment_diagnose_time() {
        return appointment_diagnose_time;
    }

    public void setAppointment_diagnose_time(long appointment_diagnose_time) {
        this.appointment_diagnose_time = appointment_diagnose_time;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This field is declared after its accessors and is null until setStatus runs. It is never
     * changed by setStatus_str or setDiagnosis_status, which write their own fields.
     */
    private String status;

    public String getDiagnosis_status() {
        return diagnosis_status;
    }

    public void setDiagnosis_status(String diagnosis_status) {
        this.diagnosis_status = diagnosis_status;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getDetect_result() {
        return detect_result;
    }

    public void setDetect_result(String detect_result) {
        this.detect_result = detect_result;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public void setPeriod_name(String period_name) {
        this.period_name = period_name;
    }

    public String getCategory_str() {
        return category_str;
    }

    public void setCategory_str(String category_str) {
        this.category_str = category_str;
    }

    public String getNetease_token() {
        return netease_token;
    }

    public void setNetease_token(String netease_token) {
        this.netease_token = netease_token;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    /**
     * is_first is a String kept next to category and category_str. The three are set separately,
     * and nothing here keeps them in agreement.
     */
    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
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

    public String getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public void setApt_diagnose_time(String apt_diagnose_time) {
        this.apt_diagnose_time = apt_diagnose_time;
    }


    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDiagnose_summary() {
        return diagnose_summary;
    }

    public void setDiagnose_summary(String diagnose_summary) {
        this.diagnose_summary = diagnose_summary;
    }

    public int getRegular_age() {
        return regular_age;
    }

    public void setRegular_age(int regular_age) {
        this.regular_age = regular_age;
    }

    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getApt_time() {
        return apt_time;
    }

    public void setApt_time(String apt_time) {
        this.apt_time = apt_time;
    }

    public int getApt_seq() {
        return apt_seq;
    }

    public void setApt_seq(int apt_seq) {
        this.apt_seq = apt_seq;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public String getNetease_id() {
        return netease_id;
    }

    public void setNetease_id(String netease_id) {
        this.netease_id = netease_id;
    }


    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }
}
