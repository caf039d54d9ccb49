/*
 * Identifies the pressed dialog button: left, right or center.
 */
package com.brarivik.base_module.widget;

/**
 * MyDialog 被点的按钮
 */
public enum ClickPosition {
    LEFT, RIGHT, CENTER
}
