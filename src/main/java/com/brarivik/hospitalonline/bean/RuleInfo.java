/*
 * Holds one notice line as plain text, filled from the reply by field name.
 */
package com.brarivik.hospitalonline.bean;

/**
 * 一条预约/处方须知
 */
public class RuleInfo {
    private String rule_text;

    public String getRule_text() {
        return rule_text;
    }
}
