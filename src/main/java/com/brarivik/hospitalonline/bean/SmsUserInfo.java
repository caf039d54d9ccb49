package com.brarivik.hospitalonline.bean;

/**
 * Reply of the SMS login. type 1 is a new user, who gets the initial password init_pd.
 */
public class SmsUserInfo {
    private String token;
    private int type;
    private String phone;
    private String init_pd;

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public String getInit_pd() {
        return init_pd;
    }
}
