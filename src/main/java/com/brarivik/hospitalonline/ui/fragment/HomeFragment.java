/*
 * Builds the home tab in initView from fixed lists and stored preferences. initData loads the
 * announcement list once, and every onResume refreshes the unread badge; both requests are tied to
 * the fragment lifecycle and ignore failures. Each health grid shows three entries, taken from a
 * JSON order stored under FILE or from the built-in defaults, followed by a "more" cell. That cell
 * opens the all-functions screen for a result, and onActivityResult saves the returned order and
 * rebuilds both grids. Grid clicks look names up in TARGETS to reach an ARouter path or a module
 * activity class.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.base_module.utils.ToolsJSON;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CommentUnreadInfo;
import com.brarivik.hospitalonline.bean.HomeMsgInfo;
import com.brarivik.hospitalonline.bean.MainFuncInfo;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.http.api.CommentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.MainFuncAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.component.MarqueeView;
import com.brarivik.hospitalonline.ui.component.ScrollFloatingButton;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Home tab: announcement marquee, message badge, waiting-room and report tiles, the function grid,
 * the health-test and health-manage grids (their order is the one chosen in AllFuncActivity, which
 * answers requests 100 and 101 through MainActivity), recovery entry, scan and service buttons.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Request codes for the all-functions screen; onActivityResult uses them to pick which stored
     * order to overwrite.
     */
    public static final int REQUEST_TEST = 100;
    public static final int REQUEST_MANAGE = 101;
    /**
     * Preferences file and keys that hold each grid's order as JSON; firstThree reads them back.
     */
    private static final String FILE = "FILE_NAME_USER";
    private static final String KEY_TEST = "KEY_HOME_TEST_SEQUENCE";
    private static final String KEY_MANAGE = "KEY_HOME_MANAGE_SEQUENCE";
    /**
     * Default orders, used when nothing is stored or the stored JSON cannot be read.
     */
    private static final String[] TESTS = {"单导心电", "十二导心电", "血压管理", "血糖管理", "血氧管理", "胎心管理", "睡眠呼吸", "腹膜透析"};
    private static final String[] MANAGES = {"健康档案", "健康记录", "健康趋势", "用药管理", "心理测评"};
    /**
     * Grid clicks compare a cell's text with these to tell the "more" cell from a function.
     */
    private static final String MORE_TEST = "更多设备";
    private static final String MORE_MANAGE = "更多";
    /** Where a grid entry leads: an ARouter path, or the class of a device module's home screen. */
    private static final Map<String, String> TARGETS = new HashMap<String, String>() {{
        // Values without a leading slash are fully qualified activity class names started through
        // Intent.setClassName with this app's context, so the class must exist in this app's
        // package at runtime.
        put("单导心电", "com.brarivik.s_ecg_module.ui.activity.ActivitySECGManage");
        put("十二导心电", "com.brarivik.lead_ecg_module.ui.LeadManageActivity");
        put("血压管理", "com.brarivik.bp_module.ui.BPActivityManage");
        put("血糖管理", "com.brarivik.bg_module.ui.BGActivityManage");
        put("血氧管理", "com.brarivik.bo_module.ui.BOActivityManage");
        put("胎心管理", "com.brarivik.fh_module.ui.activity.FHMainActivity");
        put("睡眠呼吸", "com.brarivik.breathe_module.ui.BreatheManageActivity");
        put("腹膜透析", "com.brarivik.kidney_dialysis_module.ui.activity.KidneyManageActivity");
        put("健康档案", "/activity/health/archives");
        put("健康记录", "/activity/health/record");
        put("健康趋势", "/activity/health/trend");
        put("用药管理", "/activity/drug/manage");
        put("心理测评", "/activity/questionnaire/manage");
        // Not in either default list, so a grid reaches it only when a stored order contains it.
        put("患者随访", "/activity/person/evaluation");
    }};

    @BindView(R.id.rl_main_top_bg)
    RelativeLayout rlMainTopBg;
    @BindView(R.id.rl_internet_waiting_room)
    RelativeLayout rlInternetWaitingRoom;
    @BindView(R.id.rl_diagnose_report)
    RelativeLayout rlDiagnoseReport;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.rv_health_test)
    RecyclerView rvHealthTest;
    @BindView(R.id.rv_health_manage)
    RecyclerView rvHealthManage;
    @BindView(R.id.iv_service)
    ScrollFloatingButton ivService;
    @BindView(R.id.rl_msg)
    View rlMsg;
    @BindView(R.id.mv)
    MarqueeView mv;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.tv_undone_count)
    TextView tvUndoneCount;
    @BindView(R.id.iv_recovery)
    ImageView ivRecovery;

    /**
     * One Retrofit service per fragment instance, used by both the message and unread requests.
     */
    private final CommentApi commentApi = RetrofitClient.getInstance().create(CommentApi.class);
    /**
     * Refilled on each successful load; clearing first keeps repeated loads from piling up.
     */
    private final List<HomeMsgInfo> msgList = new ArrayList<>();
    /**
     * Set in initView through grid; loadGrids depends on both being created.
     */
    private HealthAdapter testAdapter;
    private HealthAdapter manageAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Ids 0 and 1 share the doctor-list path; the click handler tells them apart only through
        // the type extra.
        List<MainFuncInfo> funcs = Arrays.asList(
                new MainFuncInfo(0, "图文问诊", R.drawable.icon_home_func_consult, "/activity/professor/list"),
                new MainFuncInfo(1, "视频问诊", R.drawable.icon_home_func_video, "/activity/professor/list"),
                new MainFuncInfo(2, "开药门诊", R.drawable.icon_home_func_prescribing, "/activity/prescribing"),
                new MainFuncInfo(3, "特色专科", R.drawable.icon_home_func_features, "/activity/features/dept"),
                new MainFuncInfo(4, "健康宣教", R.drawable.icon_home_func_education, "/activity/new_health"),
                new MainFuncInfo(5, "患者随访", R.drawable.icon_health_manage_patient_follow, "/activity/person/evaluation"));
        MainFuncAdapter funcAdapter = new MainFuncAdapter(R.layout.item_main_func, funcs);
        // Three columns, so the six entries fill two rows.
        rvMain.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMain.setAdapter(funcAdapter);
        funcAdapter.setOnItemClickListener((adapter, view, position) -> {
            MainFuncInfo info = funcs.get(position);
            // 视频问诊 (id 1) sends type 1, and every other entry sends 0, including 图文问诊 on the same
            // path.
            ARouter.getInstance().build(info.getPath()).withInt("type", info.getId() == 1 ? 1 : 0).navigation();
        });

        // Both adapters must exist before loadGrids fills them.
        testAdapter = grid(rvHealthTest, MORE_TEST, REQUEST_TEST, "健康检测");
        manageAdapter = grid(rvHealthManage, MORE_MANAGE, REQUEST_MANAGE, "健康管理");
        loadGrids();

        // Any marquee item opens the message list; the position is ignored.
        mv.setOnItemClickListener((position, textView) -> ARouter.getInstance().build("/activity/message").navigation());
        click(rlMsg, () -> ARouter.getInstance().build("/activity/message").navigation());
        click(ivScan, () -> ARouter.getInstance().build("/activity/scan").navigation());
        click(ivService, () -> ARouter.getInstance().build("/activity/service").navigation());
        click(ivRecovery, () -> ARouter.getInstance().build("/activity/recovery_list").navigation());
        click(rlInternetWaitingRoom, () -> ARouter.getInstance().build("/activity/waitingroom").navigation());
        click(rlDiagnoseReport, () -> {
            // Looks up the stored patient by the id saved in preferences; with no match,
            // regular_id 0 is sent.
            Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(getContext(), "patient_id"));
            ARouter.getInstance().build("/activity/his/inspection")
                    .withInt("regular_id", patient == null ? 0 : patient.getRegular_id())
                    .navigation();
        });
    }

    @Override
    protected void initData() {
        // Loaded once per initData, unlike the unread count, which reloads on every onResume.
        commentApi.getMsgList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<HomeMsgInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<HomeMsgInfo>> response) {
                        msgList.clear();
                        if (response.getData() != null) msgList.addAll(response.getData());
                        List<String> texts = new ArrayList<>();
                        for (HomeMsgInfo info : msgList) {
                            // Shows msg, or the title when msg is empty.
                            texts.add(TextUtils.isEmpty(info.getMsg()) ? info.getInfo_title() : info.getMsg());
                        }
                        // A placeholder line keeps the marquee running when there are no messages.
                        if (texts.isEmpty()) texts.add(getString(R.string.home_no_notice));
                        mv.startWithList(texts);
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        commentApi.getUnread()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<CommentUnreadInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<CommentUnreadInfo> response) {
                        CommentUnreadInfo u = response.getData();
                        // Sums the four unread counters; a null body counts as 0, which hides the
                        // badge.
                        int count = u == null ? 0 : u.getChat_info() + u.getNotice_info() + u.getSystem_info() + u.getReport_info();
                        // Skips the update when the response arrives after the views have been
                        // unbound.
                        if (tvUndoneCount == null) return;
                        tvUndoneCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        // Caps the text: 150 unread shows as "99+" and 7 shows as "7".
                        tvUndoneCount.setText(count > 99 ? "99+" : String.valueOf(count));
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    /** The order AllFuncActivity confirmed ("newData") is kept and shown; without it the stored order is reread. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only OK results for the two grid requests; a cancelled edit leaves both grids
        // unchanged.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_TEST && requestCode != REQUEST_MANAGE)) return;
        Object newData = data == null ? null : data.getSerializableExtra("newData");
        if (newData != null) {
            // Saved as JSON under the key for the request, so request 101 writes
            // KEY_HOME_MANAGE_SEQUENCE. firstThree later expects each element to carry an
            // item_text field.
            ToolsContext.saveKeyAndValue(getContext(), FILE, requestCode == REQUEST_TEST ? KEY_TEST : KEY_MANAGE, ToolsJSON.toJSON(newData));
        }
        // A null rvMain means the views are unbound; otherwise both grids reload, even though only
        // one order changed.
        if (rvMain != null) loadGrids();
    }

    /**
     * Sets up one four-column grid and its click routing. The "more" cell starts the all-functions
     * screen from the activity with requestCode, rather than from this fragment.
     */
    private HealthAdapter grid(RecyclerView rv, String more, int requestCode, String title) {
        HealthAdapter adapter = new HealthAdapter();
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            String name = adapter.getData().get(position);
            if (more.equals(name)) {
                ARouter.getInstance().build("/activity/all/func").withString("title", title).navigation(getActivity(), requestCode);
                return;
            }
            String target = TARGETS.get(name);
            // A name with no entry in TARGETS does nothing when clicked.
            if (target == null) return;
            // A leading slash marks an ARouter path; anything else is treated as an activity class
            // name.
            if (target.startsWith("/")) {
                ARouter.getInstance().build(target).navigation();
            } else {
                startActivity(new Intent().setClassName(requireContext(), target));
            }
        });
        return adapter;
    }

    /** Each grid shows the first three entries of its stored order (or the defaults), then "more". */
    private void loadGrids() {
        testAdapter.setNewData(firstThree(KEY_TEST, TESTS, MORE_TEST));
        manageAdapter.setNewData(firstThree(KEY_MANAGE, MANAGES, MORE_MANAGE));
    }

    private List<String> firstThree(String key, String[] defaults, String more) {
        // The defaults are copied into an ArrayList because the list Arrays.asList returns cannot
        // be cleared.
        List<String> names = new ArrayList<>(Arrays.asList(defaults));
        String stored = ToolsContext.obtainStringValueByKey(getContext(), FILE, key);
        // Any stored value replaces the defaults completely; a stored empty list leaves only the
        // "more" cell.
        if (stored != null) {
            try {
                names.clear();
                for (Object o : (List<?>) ToolsJSON.parseCollection(stored, ArrayList.class, HashMap.class)) {
                    // An element without item_text becomes the text "null", because String.valueOf
                    // on a null object returns "null".
                    names.add(String.valueOf(((Map<?, ?>) o).get("item_text")));
                }
            } catch (Exception e) {
                // JSON that cannot be parsed, or an element that is not a map, falls back to the
                // defaults.
                names = new ArrayList<>(Arrays.asList(defaults));
            }
        }
        // Takes at most three names: a stored list of 2 gives those 2 plus "more", and the 8 test
        // defaults give the first three plus "more".
        List<String> shown = new ArrayList<>(names.subList(0, Math.min(3, names.size())));
        shown.add(more);
        return shown;
    }

    private void click(View view, Runnable action) {
        // Every button here shares the one-second throttle against repeat taps.
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> action.run());
    }

    /**
     * Each cell holds just a name; its icon is looked up by that name when the cell is bound.
     */
    private static class HealthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        HealthAdapter() {
            super(R.layout.item_home_health);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // When DataUtils returns null for a name, the cell shows the more-device icon.
            Integer icon = DataUtils.getFunctionIcon(item);
            helper.setText(R.id.tv_health, item)
                    .setImageResource(R.id.iv_health, icon == null ? R.drawable.icon_health_test_more_device : icon);
        }
    }
}
