/*
 * SINGLE lets MonthView select a tapped day; with NONE, taps change nothing.
 */
package com.brarivik.base_module.datepicker.cons;

/**
 * 日期选择方式: 单选或不可选
 */
public enum DPMode {
    SINGLE, NONE
}
