/*
 * Holds a single fee type code string, null until set and never validated here.
 */
package com.brarivik.base_module.bean;

public class UserTypeInfo {
    private String fee_type_code;

    public String getFee_type_code() {
        return fee_type_code;
    }

    public void setFee_type_code(String fee_type_code) {
        this.fee_type_code = fee_type_code;
    }
}
