/*
 * String key constants, implicitly public static final, read and written under these exact names.
 */
package com.brarivik.hospitalonline.constant;

public interface SPConstant {
    String NOT_FIRST_INS = "not_first_ins";
    String LAST_VERSION_CODE = "last_version_code";
    String PHONE = "phone";
    String PATIENT_ID = "patient_id";
}
