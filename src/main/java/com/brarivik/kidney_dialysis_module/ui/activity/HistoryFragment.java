/*
 * Shows one month of one kind of history record in a list, with the kind chosen by the integer
 * type argument: 1 dialysis volume, 2 urine volume, 3 weight, 4 blood pressure. newInstance packs
 * type and month into the arguments. initView reads them back, builds only the matching adapter
 * with an empty view, and requests that month from KidneyApi for the current user. Later month
 * changes arrive on the main thread as MonthUpdateEvent and re-run the loader for the stored type.
 * The fragment stays registered on EventBus from onCreate to onDestroy, so it keeps receiving
 * months while offscreen.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.BloodHistory;
import com.brarivik.kidney_dialysis_module.bean.KidneyBase;
import com.brarivik.kidney_dialysis_module.bean.UrineHistory;
import com.brarivik.kidney_dialysis_module.bean.WeightHistory;
import com.brarivik.kidney_dialysis_module.event.MonthUpdateEvent;
import com.brarivik.kidney_dialysis_module.ui.adapter.BloodHistoryAdapter;
import com.brarivik.kidney_dialysis_module.ui.adapter.KidneyAdapter;
import com.brarivik.kidney_dialysis_module.ui.adapter.UrineHistoryAdapter;
import com.brarivik.kidney_dialysis_module.ui.adapter.WeightHistoryAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment {

    /**
     * Record kind read from the arguments. It stays 0 when no arguments were set, which builds no
     * adapter and loads nothing in both initView and onMonth.
     */
    private int type;
    public static String HISTORY_TYPE = "history_type";//1、透析量 2、尿量 3、体重 4、血压
    public static String HISTORY_MONTH = "history_month";

    private BloodHistoryAdapter bloodHistoryAdapter;//历史血压数据列表
    private WeightHistoryAdapter weightHistoryAdapter;//历史体重数据列表
    private UrineHistoryAdapter urineHistoryAdapter;//历史尿量数据列表
    private KidneyAdapter kidneyAdapter;//透析量历史数据列表

    /**
     * Retrofit service for the history requests; each loader sends its own kind number as the
     * third argument.
     */
    private KidneyApi mApi = RetrofitClient.getInstance().create(KidneyApi.class);
    /**
     * Month from the arguments, used only for the first load. Month events pass their value
     * straight to the loaders and do not update this field.
     */
    private String month;
    private RecyclerView recycler;

    /**
     * Stores type and month in the arguments bundle so they come back when the fragment is
     * re-created. HistoryListActivity passes the month in yyyy-MM form.
     */
    public static HistoryFragment newInstance(int type, String month) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(HISTORY_TYPE, type);
        bundle.putString(HISTORY_MONTH, month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the month subscription for the
        // fragment's whole life, not only while its page is visible.
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_history_list_layout;
    }

    @Override
    public void initView(View view) {

        recycler = view.findViewById(R.id.recycler);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(HISTORY_TYPE);
            month = bundle.getString(HISTORY_MONTH);
        }

        // One empty view is inflated per fragment and given to whichever adapter is built, for
        // display when its list has no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_list_empty, null, false);
        // Each branch creates only its own adapter and leaves the other three fields null. The
        // loader called must therefore always match the type, or it would touch a null adapter.
        switch (type) {
            case 1://透析量
                kidneyAdapter = new KidneyAdapter(R.layout.view_kidney_history_layout);
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                kidneyAdapter.setEmptyView(emptyView);
                recycler.setAdapter(kidneyAdapter);
                getHistory(month);
                break;
            case 2://尿量
                urineHistoryAdapter = new UrineHistoryAdapter(R.layout.view_urine_history_item_layout);
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                urineHistoryAdapter.setEmptyView(emptyView);
                recycler.setAdapter(urineHistoryAdapter);
                getUrine(month);
                break;
            case 3://体重
                weightHistoryAdapter = new WeightHistoryAdapter(R.layout.view_weight_history_item_layout);
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                weightHistoryAdapter.setEmptyView(emptyView);
                recycler.setAdapter(weightHistoryAdapter);
                getWeight(month);
                break;
            case 4://血压
                bloodHistoryAdapter = new BloodHistoryAdapter(R.layout.view_blood_history_item_layout);
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                bloodHistoryAdapter.setEmptyView(emptyView);
                recycler.setAdapter(bloodHistoryAdapter);
                getBlood(month);
                break;
            default:
                break;
        }
    }

    //获取透析量纪录
    private void getHistory(String month) {
        // Dialysis history for the user and month, kind 1. bindToLifecycle ties the request to the
        // fragment's lifecycle, so the result is not delivered after the fragment is torn down.
        mApi.getKidneyHistory(SDKUtils.user_id, month,1)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataHttpResultObserver<List<KidneyBase>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<KidneyBase>> result) {
                        // Null data clears the list, so rows from a previous month are not kept.
                        if (result.getData() != null) {
                            kidneyAdapter.setNewData(result.getData());
                        } else {
                            kidneyAdapter.setNewData(null);
                        }
                    }

                    // Failures clear the list and show the error message.
                    @Override
                    protected void onFail(String error) {
                        kidneyAdapter.setNewData(null);
                        ToastUtils.showToast(error);
                    }
                });
    }

    //获取尿量记录
    private void getUrine(String month) {
        // Urine history, kind 2. Success hands the data to the adapter as it is, including a null
        // list.
        mApi.getUrineHistory(SDKUtils.user_id, month, 2)
                .compose(SchedulersUtils.applySchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new DataHttpResultObserver<List<UrineHistory>>() {
                            @Override
                            protected void onSuccess(BaseDataModel<List<UrineHistory>> result) {
                                urineHistoryAdapter.setNewData(result.getData());
                            }

                            @Override
                            protected void onFail(String error) {
                                urineHistoryAdapter.setNewData(null);
                                ToastUtils.showToast(error);
                            }
                        });
    }

    //获取体重记录
    private void getWeight(String month) {
        // Weight history, kind 3. Here the lifecycle binding is applied before the scheduler
        // transform, the reverse order of the first two loaders.
        mApi.getWeightHistory(SDKUtils.user_id, month, 3)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<WeightHistory>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<WeightHistory>> result) {
                        weightHistoryAdapter.setNewData(result.getData());
                    }

                    @Override
                    protected void onFail(String error) {
                        weightHistoryAdapter.setNewData(null);
                        ToastUtils.showToast(error);
                    }
                });
    }

    //获取血压纪录
    private void getBlood(String month) {
        // Blood pressure history, kind 4, built the same way as the weight loader.
        mApi.getBloodHistory(SDKUtils.user_id, month, 4)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<BloodHistory>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<BloodHistory>> result) {
                        bloodHistoryAdapter.setNewData(result.getData());
                    }

                    @Override
                    protected void onFail(String error) {
                        bloodHistoryAdapter.setNewData(null);
                        ToastUtils.showToast(error);
                    }
                });
    }

    //接收EventBus发送的月份变更事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonth(MonthUpdateEvent monthUpdateEvent) {
        // A null event or an empty month string is ignored, which leaves the current list
        // unchanged. Otherwise the month reloads the list for this fragment's type.
        if (monthUpdateEvent != null) {
            String newMonth = monthUpdateEvent.getMonth();
            if (!TextUtils.isEmpty(newMonth)) {
                // Every fragment receives each event but reloads only its own kind. With all four
                // pages alive, one month change therefore sends four requests, one per kind.
                switch (type) {
                    case 1:
                        getHistory(newMonth);
                        break;
                    case 2:
                        getUrine(newMonth);
                        break;
                    case 3:
                        getWeight(newMonth);
                        break;
                    case 4:
                        getBlood(newMonth);
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends the subscription taken in onCreate, so EventBus stops delivering month events to a
        // destroyed fragment.
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }
}
