/*
 * Names the three screen positions at which a popup dialog can be shown.
 */
package com.brarivik.base_module.widget;

/**
 * 弹框在屏幕上的位置
 */
public enum AttributesShow {
    TOP, CENTER, BOTTOM
}
