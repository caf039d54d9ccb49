/* Stand-in for the Symetia 12-lead ECG SDK (not served): the person an ECG is taken of. */
package com.symetia.ecg.axd.lib.collect.bean;

import java.io.Serializable;

public class EcgUserInfo implements Serializable {
    private String userId;
    private String name;
    private String phoneNumber;
    private String urgen_phone;
    private String idCard;
    private String sex;
    private String birthday;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUrgen_phone(String urgen_phone) {
        this.urgen_phone = urgen_phone;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
