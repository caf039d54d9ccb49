/*
 * Shows a prompt dialog that cannot be cancelled, with a title text, an optional scrolling body,
 * and confirm and cancel buttons. Callers set it up through chained setters on a new instance from
 * builder(), then call showDialog, which adds the fragment and attaches the click listener.
 * initView reads the stored strings and flag only once, so they must be set before the view is
 * built. Each button goes to the inherited listener if one is set, and otherwise just dismisses.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * @describe 温馨提示
 */
public class NoticeDialog extends BaseDialogFragment {

	/**
	 * These texts are applied in initView. A null or empty button string keeps the layout's
	 * default label.
	 */
	private String notice, contentStr, confirmStr, cancelStr;
	/**
	 * Only hideCancel() sets this. When it is true, the cancel button is set to GONE and takes no
	 * space in the layout.
	 */
	boolean hideCancel;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.tv_notice)
	TextView tvNotice;
	@BindView(R.id.tv_content)
	TextView tvContent;

	@Override
	public void initView() {
		getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
		// Back press and outside touches do not close the dialog, so the two buttons are the only
		// way to close it.
		setCancelable(false);
		tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(confirmStr))
			tvConfirm.setText(confirmStr);
		if (!TextUtils.isEmpty(cancelStr))
			tvCancel.setText(cancelStr);

		// throttleFirst passes only the first click in each one-second window, so a double tap
		// cannot fire the handler twice. The listener field is read on every click, which lets
		// showDialog attach it after show().
		RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
			if (onDialogClickListener != null) onDialogClickListener.onConfirmClick(getDialog());
			else dismiss();
		});

		RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
			if (onDialogClickListener != null) onDialogClickListener.onCancelClick(getDialog());
			else dismiss();
		});

		tvNotice.setText(notice);
		// An empty body hides the content view entirely. ScrollingMovementMethod lets long text
		// scroll inside the view's bounds.
		tvContent.setVisibility(TextUtils.isEmpty(contentStr) ? View.GONE : View.VISIBLE);
		tvContent.setText(contentStr);
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public NoticeDialog setNotice(String notice) {
		this.notice = notice;
		return this;
	}

	public NoticeDialog setContentStr(String contentStr) {
		this.contentStr = contentStr;
		return this;
	}

	public NoticeDialog setBtnStr(String confirmStr, String cancelStr) {
		this.confirmStr = confirmStr;
		this.cancelStr = cancelStr;
		return this;
	}

	/**
	 * The listener is stored after show() is called. This works because the click handlers look
	 * the listener up at click time instead of capturing it.
	 */
	public NoticeDialog showDialog(FragmentManager manager, OnDialogClickListener onDialogClickListener) {
		this.show(manager, null);
		this.setOnDialogClickListener(onDialogClickListener);
		return this;
	}

	public NoticeDialog hideCancel() {
		this.hideCancel = true;
		return this;
	}

	public static NoticeDialog builder() {
		return new NoticeDialog();
	}

	/**
	 * 尝试通过反射重置 DialogFragment 的 mDismissed 和 mShownByMe 标志，
	 * 然后以 commitAllowingStateLoss 方式添加本弹出框。
	 * @param manager manager
	 * @param tag tag
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		// Clearing both flags makes the fragment look as if it was never dismissed and never shown
		// through the standard path. Any reflection failure is only logged, and the add still goes
		// ahead.
		try {
			Class<?> dfc = DialogFragment.class;
			Object dialogFragment = this;
			Field mDismissedField = dfc.getDeclaredField("mDismissed");
			mDismissedField.setAccessible(true);
			mDismissedField.set(dialogFragment, false);
			Field mShownByMeField = dfc.getDeclaredField("mShownByMe");
			mShownByMeField.setAccessible(true);
			mShownByMeField.set(dialogFragment, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// commitAllowingStateLoss lets the add go through even after the host's state has been
		// saved, where a plain commit would throw.
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	@Override
	public int getLayout() {
		return R.layout.view_notice_dialog;
	}
}
