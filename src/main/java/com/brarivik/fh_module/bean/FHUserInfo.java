/*
 * Holds the mother's and patient's profile (names, age, id, pacemaker flag, hospital, due date and
 * emergency contact) and derives dates from the due date. getYjDate and getYz both parse
 * expected_time as yyyy-MM-dd and step back 280 days to a start date. getYjDate returns that date
 * as text, while getYz counts whole weeks and leftover days from it to now and packages them in
 * the inner Gestational class.
 */
package com.brarivik.fh_module.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FHUserInfo {

    private String nick_name;//母亲姓名
    private int age;//母亲年龄
    private String patient_name;//待检测人姓名
    private int patient_id;//待检测人id
    private int pacemaker;//起搏器   1：有 0：没有
    private String hospital_name;//医院名称
    private String expected_time;//预产期


    private String emergency_contact;//紧急联系人
    private String emergency_contact_phone;//紧急联系人电话

    public int getPacemaker() {
        return pacemaker;
    }

    public void setPacemaker(int pacemaker) {
        this.pacemaker = pacemaker;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getExpected_time() {
        return expected_time;
    }

    public void setExpected_time(String expected_time) {
        this.expected_time = expected_time;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public void setEmergency_contact(String emergency_contact) {
        this.emergency_contact = emergency_contact;
    }

    public String getEmergency_contact_phone() {
        return emergency_contact_phone;
    }

    public void setEmergency_contact_phone(String emergency_contact_phone) {
        this.emergency_contact_phone = emergency_contact_phone;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    //计算预计受孕日期根据预产期
    public String getYjDate(){
        // Returns an empty string when expected_time is empty or cannot be parsed, since the
        // exception is caught and only printed.
        String cDate="";
        try{
            if(!TextUtils.isEmpty(expected_time)){
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                long expectedMillis=sdf.parse(expected_time).getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(expectedMillis));
                calendar.add(Calendar.DAY_OF_MONTH,-280);  // 在预产期上减去280天得到受孕日
                Date date = calendar.getTime();
                cDate=sdf.format(date);
            }
        }catch (Exception ex){
           ex.printStackTrace();
        }
        return cDate;
    }

    //计算孕周根据预产期
    public Gestational getYz(){
        // A fresh Gestational starts at 0 weeks and 0 days, which is what callers receive if
        // expected_time is empty or parsing fails.
        Gestational gestational = new Gestational();
        try {
            if (!TextUtils.isEmpty(expected_time)) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                long expectedMillis = sdf.parse(expected_time).getTime();
                Calendar calendar = Calendar.getInstance();
                // The current time must be read before setTime moves the same calendar to the due
                // date.
                Date dNow = calendar.getTime();   //当前日期
                calendar.setTime(new Date(expectedMillis));
                calendar.add(Calendar.DAY_OF_MONTH, -280);
                Date dOld = calendar.getTime();
                // Milliseconds are divided by one day and truncated. Example: 100 days gives yz 14
                // and yd 2, so strYZ reads 14周+2天. If now is before the start date, days is
                // negative and both parts come out negative; for example, -10 days gives -1 and
                // -3.
                long days = ((dNow.getTime() - dOld.getTime()) / (1000 * 60 * 60 * 24));
                int remainderDays = (int) (days % 7);   //取余
                gestational.yz = (int) (days / 7);
                gestational.yd = remainderDays;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Built after the try block, so it is set even when parsing fails, giving 0周+0天 in that
        // case.
        gestational.strYZ = gestational.yz+"周+"+gestational.yd+"天";
        return gestational;
    }



    /**
     * A non-static inner class, so creating one needs an FHUserInfo instance, as getYz supplies
     * implicitly.
     */
    public class Gestational{
        public String strYZ = "";
        public int yz = 0;
        public int yd = 0;
    }
}
