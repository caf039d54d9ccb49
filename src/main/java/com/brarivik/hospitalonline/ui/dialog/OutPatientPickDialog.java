/*
 * A bottom sheet with two linked wheels for choosing a department, and then one of its
 * sub-departments, from a list of DeptInfo. setData fills the first wheel and preselects entry 0
 * along with its children. Scrolling the first wheel rebuilds the second from that department's
 * children, and scrolling the second updates the chosen sub-name. The current choice is held in
 * secondStr and thirdStr, which confirm joins and passes to the listener.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DeptInfo;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OutPatientPickDialog extends BottomSheetDialog {

	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.cpv_second)
	EasyPickerView cpvSecond;
	@BindView(R.id.cpv_third)
	EasyPickerView cpvThird;

	/**
	 * The current selection. thirdStr is null when the chosen department has no children.
	 */
	private String secondStr, thirdStr;
	/**
	 * The same list instances are kept for the dialog's whole life. Each rebuild clears and
	 * refills them, and these lists are the ones given to the wheels.
	 */
	private List<String> secondList;
	private List<String> thirdList;
	private OnOutPatientSelectedListener onOutPatientSelectedListener;
	private ArrayList<DeptInfo> deptInfos;

	public OutPatientPickDialog(Context context) {
		this(context, 0);
	}

	public OutPatientPickDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public void setOnOutPatientSelectedListener(OnOutPatientSelectedListener onOutPatientSelectedListener) {
		this.onOutPatientSelectedListener = onOutPatientSelectedListener;
	}

	/**
	 * Runs from the constructor, so the views are bound and the click handlers set before setData
	 * can be called.
	 */
	private void init() {
		setContentView(R.layout.view_evaluation_bottom_selector_dialog);
		ButterKnife.bind(this);

		RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				dismiss();
			}
		});

		RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				// Confirm does nothing until a department is chosen. Once one is chosen, it
				// reports the choice and dismisses, even without a listener. A department A with
				// child B gives "A—B"; with no child it gives just "A".
				if (!TextUtils.isEmpty(secondStr)) {
					if (onOutPatientSelectedListener != null) {
						String s = secondStr + (TextUtils.isEmpty(thirdStr) ? "" : "—" + thirdStr);
						onOutPatientSelectedListener.OnSelected(s);
					}
					dismiss();
				}
			}
		});
		secondList = new ArrayList<>();
		thirdList = new ArrayList<>();
	}

	public void setData(ArrayList<DeptInfo> deptInfos1) {
		// The DeptInfo list is copied so that listener indexes line up with the names given to the
		// first wheel, whatever the caller later does to its own list.
		deptInfos = new ArrayList<>();
		deptInfos.addAll(deptInfos1);
		ArrayList<String> secondList = new ArrayList<>();
		for (DeptInfo second : deptInfos1) {
			secondList.add(second.getDept_name());
		}
		// An empty list leaves the wheels and the selection untouched. This also keeps
		// configSecond's get(0) from running on an empty list.
		if (secondList.size() != 0) {
			configSecond(secondList);
		}
	}

	private void configSecond(final ArrayList<String> secondList) {
		if (this.secondList.size() != 0)
			this.secondList.clear();
		this.secondList.addAll(secondList);
		cpvSecond.setDataList(this.secondList);
		cpvSecond.computeScroll();
		cpvSecond.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int curIndex) {
				// Both callbacks rebuild the second wheel from the department at curIndex and
				// reset the sub-selection to that department's first child. Confirm therefore
				// never combines a department with another department's child.
				ArrayList<String> thirdList = new ArrayList<>();
				for (DeptInfo third : deptInfos.get(curIndex).getChild()) {
					thirdList.add(third.getDept_name());
				}
				secondStr = OutPatientPickDialog.this.secondList.get(curIndex);
				configThird(thirdList);
				if (thirdList.size() != 0) {
					thirdStr = thirdList.get(0);
				} else {
					thirdStr = null;
				}
			}

			@Override
			public void onScrollFinished(int curIndex) {
				ArrayList<String> thirdList = new ArrayList<>();
				for (DeptInfo third : deptInfos.get(curIndex).getChild()) {
					thirdList.add(third.getDept_name());
				}
				secondStr = OutPatientPickDialog.this.secondList.get(curIndex);
				configThird(thirdList);
				if (thirdList.size() != 0) {
					thirdStr = thirdList.get(0);
				} else {
					thirdStr = null;
				}
			}
		});
		// Sets the initial state to match a wheel resting at index 0.
		ArrayList<String> thirdList = new ArrayList<>();
		for (DeptInfo third : deptInfos.get(0).getChild()) {
			thirdList.add(third.getDept_name());
		}
		secondStr = this.secondList.get(0);
		configThird(thirdList);
		if (thirdList.size() != 0) {
			thirdStr = thirdList.get(0);
		} else {
			thirdStr = null;
		}
	}

	private void configThird(ArrayList<String> thirdList) {
		if (this.thirdList.size() != 0)
			this.thirdList.clear();
		this.thirdList.addAll(thirdList);
		cpvThird.setDataList(this.thirdList);
		cpvThird.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int curIndex) {
				thirdStr = OutPatientPickDialog.this.thirdList.get(curIndex);
			}

			@Override
			public void onScrollFinished(int curIndex) {
				thirdStr = OutPatientPickDialog.this.thirdList.get(curIndex);
			}
		});
	}

	public interface OnOutPatientSelectedListener {
		void OnSelected(String s);
	}

}
