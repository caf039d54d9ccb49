/*
 * Shared string constants; as interface fields they are implicitly public static final and inlined
 * into callers at compile time, so changing a value requires recompiling the callers.
 */
package com.brarivik.base_module.constant;

public interface IntentConstant {

    String WEB_URL = "web_url";
    String WEB_TYPE = "web_type";
    String WEB_TITLE = "web_title";
    String WEB_HTML_DATA = "web_html_data";
    String FEE_TYPE_NORMAL = "01";
    String FEE_TYPE_HEALTH = "WHA01";
    String DEVICE_TYPE = "device_type";
    String PAY_INFO = "pay_info";
    String PAY_RESULT = "pay_result";

    /**
     * 在私医配置his_info
     */
    String HIS_INFO = "his_info";
}
