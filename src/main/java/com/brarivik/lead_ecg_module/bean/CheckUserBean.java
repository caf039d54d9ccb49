package com.brarivik.lead_ecg_module.bean;

/**
 * The ECG platform's user id for the app user.
 */
public class CheckUserBean {
    private Long user_id;

    public Long getUser_id() {
        return user_id;
    }
}
