/*
 * Login outcome: success is fixed at construction, while errorMsg is attached afterwards through
 * its setter.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 登录结果 (设备平台登录完成后发出), 失败时带错误信息
 */
public class LoginEvent {
    private boolean success;
    /**
     * Stays null unless setErrorMsg is called, so an event built without that call carries no
     * message.
     */
    private String errorMsg;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
