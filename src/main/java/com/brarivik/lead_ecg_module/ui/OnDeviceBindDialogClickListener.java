/*
 * Dialog callbacks: confirm passes the dialog and a content string, and cancel passes only the
 * dialog.
 */
package com.brarivik.lead_ecg_module.ui;

import android.app.Dialog;

public interface OnDeviceBindDialogClickListener {

    void onConfirmClick(Dialog dialog, String contentText);

    void onCancelClick(Dialog dialog);
}
