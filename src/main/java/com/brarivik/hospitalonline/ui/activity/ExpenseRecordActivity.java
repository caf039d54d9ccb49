/*
 * Shows one month's expense totals (appointment, medicine and check fees plus a sum), lets the
 * user step between months, and opens a list screen for each fee category. A single Calendar,
 * created in initData at the current time, holds the month on screen. Each arrow tap shifts that
 * Calendar by one month, then rewrites the label and queryMonth and starts a new statistics
 * request. The three category rows read queryMonth when tapped and pass it to their list screens.
 * mStatisticsDisposable keeps only one statistics request live at a time.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ExpenseStatistics;
import com.brarivik.hospitalonline.http.api.OrderApi;
import com.brarivik.hospitalonline.http.config.MyConsumer;
import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ExpenseRecordActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_apt_fee)
    TextView tvAptFee;
    @BindView(R.id.tv_medicine_fee)
    TextView tvMedicineFee;
    @BindView(R.id.tv_check_fee)
    TextView tvCheckFee;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.rl_apt_fee)
    RelativeLayout rlAptFee;
    @BindView(R.id.rl_medicine_fee)
    RelativeLayout rlMedicineFee;
    @BindView(R.id.rl_check_fee)
    RelativeLayout rlCheckFee;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OrderApi mOrderApi;
    /**
     * Changed in place by getMonthFeeRecord, this is the only record of which month is on screen.
     */
    private Calendar calendar;
    /**
     * Year and zero-padded month joined by a dash. It stays null until the first getMonthFeeRecord
     * call and is then read by the category row taps.
     */
    private String queryMonth;
    /**
     * Handle to the statistics request in flight, kept so it can be cancelled when the month
     * changes.
     */
    private Disposable mStatisticsDisposable;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_expense_record;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // Back closes the screen directly with finish. Taps within one second of the first are
        // dropped.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        finish();
                    }
                });
        // The arrows use a 100 ms throttle, so the user can still step quickly through months
        // while taps landing almost together count once; the left arrow goes back one month.
        RxView.clicks(ivLeft)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        getMonthFeeRecord(-1);
                    }
                });
        // The right arrow goes forward one month.
        RxView.clicks(ivRight)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        getMonthFeeRecord(1);
                    }
                });
        RxView.clicks(rlAptFee)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // queryMonth is read when the tap arrives, so the list opens for whichever
                        // month is shown at that moment.
                        ARouter.getInstance()
                                .build("/activity/expense/appointment/list")
                                .withString("month", queryMonth)
                                .navigation();
                    }
                });
        RxView.clicks(rlMedicineFee)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        ARouter.getInstance()
                                .build("/activity/expense/medicine/list")
                                .withString("month", queryMonth)
                                .navigation();
                    }
                });
        RxView.clicks(rlCheckFee)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        ARouter.getInstance()
                                .build("/activity/expense/check/list")
                                .withString("month", queryMonth)
                                .navigation();
                    }
                });
    }

    @Override
    protected void initData() {
        mOrderApi = RetrofitClient.getInstance().create(OrderApi.class);
        calendar = Calendar.getInstance();
        // An offset of 0 leaves the calendar at the current time and just loads the current month.
        getMonthFeeRecord(0);
    }

    /**
     * @param monthOffset 月份偏移量
     */
    @SuppressLint("SetTextI18n")
    private void getMonthFeeRecord(int monthOffset) {
        // Calendar.add carries over into the year, so stepping -1 from January (MONTH 0) lands on
        // December (MONTH 11) of the previous year.
        calendar.add(Calendar.MONTH, monthOffset);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1. For example, MONTH 8 gives a month of 9,
        // a label ending in 9月 and a queryMonth ending in -09.
        int month = calendar.get(Calendar.MONTH) + 1;
        tvMonth.setText(year + "年" + month + "月");
        // Single-digit months get a leading zero so the query always has two month digits: 9
        // becomes "09", while 11 stays "11".
        queryMonth = year + "-" + (month < 10 ? ("0" + month) : month);
        getStatistics(queryMonth);
    }

    private void getStatistics(String month) {
        // Cancelling the earlier request stops a slower response for a month the user has already
        // left from overwriting the fields for the new month.
        if (mStatisticsDisposable != null) {
            mStatisticsDisposable.dispose();
        }
        // Only the month argument varies; the other two are sent as fixed values. The request is
        // bound to the activity's lifecycle, and the loading dialog shows on subscription.
        mStatisticsDisposable = mOrderApi.getExpenseStatistics("whole_month", "01", month)
                .compose(bindToLifecycle())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new MyConsumer<ExpenseStatistics>() {
                               @SuppressLint("SetTextI18n")
                               @Override
                               public void acceptData(ExpenseStatistics expenseStatistics) throws Exception {
                                   // The register fee goes through Double.valueOf before
                                   // formatting, while the drug and check fees go to getMoney as
                                   // they are. Each of these three gets a ￥ prefix; the total
                                   // below is set without one.
                                   String aptFee = "￥" + DataUtils.getMoney(Double.valueOf(expenseStatistics.getRegister_fee()));
                                   tvAptFee.setText(aptFee);
                                   String medicineFee = "￥" + DataUtils.getMoney(expenseStatistics.getDrug_fee());
                                   tvMedicineFee.setText(medicineFee);
                                   String checkFee = "￥" + DataUtils.getMoney(expenseStatistics.getCheck_fee());
                                   tvCheckFee.setText(checkFee);
                                   tvTotalFee.setText(DataUtils.getMoney(expenseStatistics.getSum()));
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A ResponseThrowable shows its own message field, and any
                                   // other error shows getMessage(). The dialog is closed here as
                                   // well because RxJava never runs the completion action after an
                                   // error.
                                   Logger.d(throwable);
                                   if (throwable instanceof ResponseThrowable) {
                                       ToastUtils.showToast(ExpenseRecordActivity.this, ((ResponseThrowable) throwable).message);
                                   } else {
                                       ToastUtils.showToast(ExpenseRecordActivity.this, throwable.getMessage());
                                   }
                                   closeLoadingDialog();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   // Closes the dialog after a normal completion.
                                   closeLoadingDialog();
                               }
                           }
                );
    }
}
