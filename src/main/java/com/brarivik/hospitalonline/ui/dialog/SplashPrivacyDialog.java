/*
 * Reuses the whole privacy dialog, including buttons and listener handling, and replaces only its
 * two text resources through the overridable hooks. Its own builder returns this subclass.
 */
package com.brarivik.hospitalonline.ui.dialog;

import com.brarivik.hospitalonline.R;

/**
 * 获取设备信息 (设备标识、MAC 地址) 的授权说明, 在隐私政策之后显示
 */
public class SplashPrivacyDialog extends PrivacyPolicyDialog {

    @Override
    protected int getTitleRes() {
        return R.string.device_info_title;
    }

    @Override
    protected int getContentRes() {
        return R.string.device_info_content;
    }

    public static SplashPrivacyDialog builder() {
        return new SplashPrivacyDialog();
    }
}
