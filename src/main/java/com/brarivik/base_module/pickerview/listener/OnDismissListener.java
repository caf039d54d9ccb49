/*
 * Dismiss callback whose argument is an untyped Object, so receivers cast it.
 */
package com.brarivik.base_module.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
