/*
 * Shows a patient's survey list in one of four modes chosen by the type field. Types 0 and 1 fetch
 * a survey list for that type, type 2 pages through submitted records with pull to refresh and
 * load more, and type 3 fetches exclusive details for typeId. initView builds exactly one adapter,
 * the exclusive one for type 3 and the survey one otherwise. Each onResume calls loadData, which
 * sets the title and starts the matching request. Every request keeps the list invisible until its
 * onFinish runs, and tapping a row routes through ARouter to a survey screen or, for type 2, to a
 * web page.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ExclusiveDetail;
import com.brarivik.hospitalonline.bean.SurveysInfo;
import com.brarivik.hospitalonline.http.api.SurveysApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.ExclusiveSurveysAdapter;
import com.brarivik.hospitalonline.ui.adapter.SurveysAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DeflaterUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EvaluationManageActivity extends BaseActivity {

    // Filled in from the intent extras "type", "title" and "type_id"
    int type;

    /**
     * Shown as the heading only in type 3; the other types use fixed titles.
     */
    String title;

    /**
     * Passed to getExclusive when type is 3.
     */
    String typeId;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_evaluation_list)
    RecyclerView rvEvaluationList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backs SurveysAdapter for types 0, 1 and 2; in type 2 it accumulates pages, while types 0 and
     * 1 replace it on each load.
     */
    private List<SurveysInfo> surveysInfos = new ArrayList<>();
    private SurveysAdapter surveysAdapter;

    /**
     * Used only in type 3, together with exclusiveSurveysAdapter.
     */
    private List<ExclusiveDetail> exclusiveDetailList = new ArrayList<>();
    private ExclusiveSurveysAdapter exclusiveSurveysAdapter;

    private SurveysApi surveysApi = RetrofitClient.getInstance().create(SurveysApi.class);

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * One-based number of the next page to request, sent with rows as the page size.
     */
    private int page = 1;
    private int rows = 20;

    @Override
    protected void initView() {
        // throttleFirst drops further clicks for one second, so a double tap triggers
        // onBackPressed only once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        rvEvaluationList.setLayoutManager(new LinearLayoutManager(this));

        // In type 3 surveysAdapter stays null, and in the other types exclusiveSurveysAdapter
        // does.
        if (type == 3) {
            exclusiveSurveysAdapter = new ExclusiveSurveysAdapter(R.layout.item_surveys_name, exclusiveDetailList);
            exclusiveSurveysAdapter.setEmptyView(R.layout.view_survey_empty_view, rvEvaluationList);
            exclusiveSurveysAdapter.setOnItemChildClickListener((adapter, view, i) -> {
                if (view.getId() == R.id.rl_surveys) {
                    // The record id goes out as push_id, and the content is compressed with
                    // DeflaterUtils.zipString before it is passed as an extra.
                    ARouter.getInstance()
                            .build("/activity/evaluation/survey")
                            .withInt("push_id", exclusiveDetailList.get(i).getRecord_id())
                            .withString("content", DeflaterUtils.zipString(exclusiveDetailList.get(i).getContent()))
                            .withString("type_id", "2")
                            .navigation();
                }
            });
            exclusiveSurveysAdapter.bindToRecyclerView(rvEvaluationList);
        } else {
            // Covers types 0, 1 and 2, and any other type value, although loadData starts no
            // request for values outside 0 to 3.
            surveysAdapter = new SurveysAdapter(R.layout.item_surveys_name, surveysInfos);
            surveysAdapter.setEmptyView(R.layout.view_survey_empty_view, rvEvaluationList);
            surveysAdapter.setOnItemChildClickListener((adapter, view, i) -> {
                if (view.getId() == R.id.rl_surveys) {
                    if (type == 2) {
                        // Type 2 records open as a web page instead of the native survey, carrying
                        // the push id and MyApp.token in the query. Here type_id is an int extra,
                        // whereas the survey route receives it as a String. The H5 host is the
                        // setting h5.host where it is given.
                        String url = System.getProperty("h5.host", "https://followup.example/") + "#/followVisit?id=" + surveysInfos.get(i).getPush_id()+ "&token=" + MyApp.token;
                        ARouter.getInstance()
                                .build("/activity/web")
                                .withInt("web_type", 0)
                                .withInt("type_id", 2)
                                .withString("web_title", "随访反馈")
                                .withString("web_url", url)
                                .navigation();
                    } else {
                        // Types 0 and 1 open the native survey with type_id "1", whereas the
                        // exclusive rows send "2".
                        ARouter.getInstance()
                                .build("/activity/evaluation/survey")
                                .withInt("push_id", surveysInfos.get(i).getPush_id())
                                .withString("content", DeflaterUtils.zipString(surveysInfos.get(i).getContent()))
                                .withString("type_id", "1")
                                .navigation();
                    }
                }
            });
            surveysAdapter.bindToRecyclerView(rvEvaluationList);
        }

        // Resetting page to 1 and clearing the list before refetching stops the fresh first page
        // from being appended to old rows. These listeners touch surveysAdapter, and loadData
        // turns both gestures off for every type except 2.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            surveysInfos.clear();
            surveysAdapter.notifyDataSetChanged();
            getPatientSubmitRecords();
        });

        // Requests the current page, which the previous full response has already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getPatientSubmitRecords());
    }

    /**
     * Runs on every onResume. Both pull gestures are disabled for every type except 2, which keeps
     * the state set by its own loads.
     */
    private void loadData() {
        if (type != 2) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        switch (type) {
            case 0:
                rvEvaluationList.setVisibility(View.INVISIBLE);
                tvTitle.setText("满意度调查表");
                getSurveys();
                break;
            case 1:
                rvEvaluationList.setVisibility(View.INVISIBLE);
                tvTitle.setText("随访调查表");
                getSurveys();
                break;
            case 2:
                tvTitle.setText("随访反馈");
                // Paged list: only load the first page when nothing is shown yet
                if (surveysInfos.size() == 0) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    rvEvaluationList.setVisibility(View.INVISIBLE);
                    // The dialog is shown here because getPatientSubmitRecords has no
                    // doOnSubscribe. Later refresh and load-more gestures therefore run without
                    // it.
                    showLoadingDialog();
                    getPatientSubmitRecords();
                }
                break;
            case 3:
                rvEvaluationList.setVisibility(View.INVISIBLE);
                tvTitle.setText(title);
                getExclusive(typeId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void getSurveys() {
        // The patient id is read from SPUtils and sent to the API as a string.
        int userId = SPUtils.getInt(this, "patient_id");
        // bindToLifecycle ties the subscription to the activity, and the loading dialog opens when
        // the request subscribes.
        surveysApi.getPatientSurveys(String.valueOf(userId), type)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<SurveysInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<SurveysInfo>> model) {
                        // Clearing before addAll makes each resume replace the list rather than
                        // duplicate it.
                        surveysInfos.clear();
                        surveysInfos.addAll(model.getData());
                        surveysAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(EvaluationManageActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        // The list becomes visible again after both success and failure, since
                        // onFinish runs in either case.
                        if (rvEvaluationList.getVisibility() == View.INVISIBLE) {
                            rvEvaluationList.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getPatientSubmitRecords() {
        int userId = SPUtils.getInt(this, "patient_id");
        surveysApi.getPatientSubmitRecords(String.valueOf(userId), String.valueOf(page), String.valueOf(rows))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<SurveysInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<SurveysInfo>> model) {
                        // With rows 20, a response of 20 items moves page from 1 to 2 and keeps
                        // load more on. A response of 7 items shows the finished toast, turns load
                        // more off and leaves page unchanged. Null data is treated as a short
                        // page.
                        if (model.getData() != null && model.getData().size() >= rows) {
                            page ++;
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            ToastUtils.showToast(EvaluationManageActivity.this, "已加载完毕");
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Null data adds nothing, but the adapter is still notified.
                        if (model.getData() != null) {
                            surveysInfos.addAll(model.getData());
                        }
                        surveysAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(EvaluationManageActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        // Both indicators are finished because this method serves the refresh
                        // gesture, the load-more gesture and the first load alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (rvEvaluationList.getVisibility() == View.INVISIBLE) {
                            rvEvaluationList.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getExclusive(String typeId) {
        // The typeId argument is the field passed in by loadData.
        userApi.getExclusiveDetail(typeId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<ExclusiveDetail>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<ExclusiveDetail>> model) {
                        // The list is replaced on each resume, as in getSurveys.
                        exclusiveDetailList.clear();
                        exclusiveDetailList.addAll(model.getData());
                        exclusiveSurveysAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(EvaluationManageActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        if (rvEvaluationList.getVisibility() == View.INVISIBLE) {
                            rvEvaluationList.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluation_manage;
    }

    @Override
    protected void initData() {

    }
}
