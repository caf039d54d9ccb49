/*
 * Shows consultation departments for one of two tabs, chosen by selectType, and offers a keyword
 * search over them. initView wires the views, adapters and listeners once. initData then applies
 * the current selectType: it moves the tab indicator, loads departments, picks the search adapter
 * and builds the rules bottom sheet. Loaded departments fill deptList and, in the same order, one
 * DeptDetailListFragment each in the vertical pager, so the side list's position i and pager page
 * i refer to the same department. Typing in the search box replaces the department panel with a
 * results panel, and clearing the box brings the department panel back. Clicking a tab sets
 * selectType and runs initData again.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ConsultDoctorInfo;
import com.brarivik.hospitalonline.bean.Dept;
import com.brarivik.hospitalonline.http.api.HospitalApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.ChooseDeptAdapter;
import com.brarivik.hospitalonline.ui.adapter.ConsultDoctorAdapter;
import com.brarivik.hospitalonline.ui.adapter.ProfessorSearchItemAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.MyNoSaveFragmentStatePagerAdapter;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.ui.component.VerticalViewPager;
import com.brarivik.hospitalonline.ui.dialog.AgreementTypeDialog;
import com.brarivik.hospitalonline.ui.fragment.DeptDetailListFragment;
import com.brarivik.hospitalonline.utils.SizeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ProfessorListActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    VerticalViewPager viewPager;
    @BindView(R.id.recycler_professor)
    RecyclerView recyclerProfessor;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_arrow)
    RelativeLayout rlArrow;
    /** 搜索栏 */
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    /** 主列表 */
    @BindView(R.id.ll_professor)
    LinearLayout llProfessor;
    /** 搜索列表 */
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Tab labels; a label's index is the value stored in selectType when that tab is clicked, so
     * index 0 is the first tab and 1 the second.
     */
    private String[] tabNames = {"图文音频", "视频问诊"};
    /**
     * Holds one detail fragment per entry of deptList, built in the same order, so pager index i
     * shows department i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Department list shown in the side recycler; it is also the source of the dept ids used to
     * build the fragments.
     */
    private List<Dept> deptList = new ArrayList<>();

    private MyNoSaveFragmentStatePagerAdapter pagerAdapter;
    private ChooseDeptAdapter chooseDeptAdapter;

    private HospitalApi mHospitalApi = RetrofitClient.getInstance().create(HospitalApi.class);
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * Assigned only in initBottom, which runs from initData, so the arrow click handler relies on
     * initData having run first; each initData call replaces it with a new dialog.
     */
    private BottomSheetDialog bottomSheet;
    @BindView(R.id.tv_rules)
    TextView tvRules;

    @BindColor(R.color.colorPrimary)
    int selectColor;
    @BindColor(R.color.color_666666)
    int normalColor;

    /**
     * 0 selects the first tab's search and department request; any other value takes the else
     * branches throughout.
     */
    @Autowired(name = "type")
    int selectType = 0;

    /**
     * Each flag turns true after its agreement dialog is first shown, so each dialog appears at
     * most once per activity instance, even across tab switches.
     */
    private boolean textAgreementShown;
    private boolean videoAgreementShown;

    /**
     * Runs the one-time setup: listeners, adapters, the search pipeline and the tab navigator.
     * Anything that depends on selectType is left to initData.
     */
    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        chooseDeptAdapter = new ChooseDeptAdapter(R.layout.item_choose_dept);
        // Marks only the clicked department as selected and jumps the pager to the same index,
        // which works because fragments were built one per department in deptList order.
        chooseDeptAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < deptList.size(); i++) deptList.get(i).setSelect(i == position);
            viewPager.setCurrentItem(position);
            chooseDeptAdapter.notifyDataSetChanged();
        });
        recyclerProfessor.setLayoutManager(new LinearLayoutManager(this));
        chooseDeptAdapter.bindToRecyclerView(recyclerProfessor);

        pagerAdapter = new MyNoSaveFragmentStatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));

        itemProfessorAdapter = new ProfessorSearchItemAdapter(R.layout.view_professor_search_item_layout);
        itemProfessorAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<Dept> itemList = adapter.getData();
            if (itemList.size() > position) {
                Dept deptInfo = itemList.get(position);
                // A doctor id of 0 or less is sent as a null "doctor_id"; for example id 42
                // becomes "42" and id 0 becomes null.
                if (deptInfo != null)
                    ARouter.getInstance().build("/activity/professor/inquiry")
                            .withInt("dept_id", deptInfo.getDept_id())
                            .withString("doctor_id", deptInfo.getDoctor_id() <= 0 ? null : String.valueOf(deptInfo.getDoctor_id()))
                            .navigation();
            }
        });

        itemConsultAdapter = new ConsultDoctorAdapter(R.layout.view_consult_doctor_item_layout);
        // Routing order: a non-empty link opens the web page; otherwise a positive doctor id opens
        // that doctor's schedule for arrange_day; otherwise the department's appointment type
        // chooser opens.
        itemConsultAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ConsultDoctorInfo> itemList = adapter.getData();
            if (itemList.size() > position) {
                ConsultDoctorInfo doctorInfo = itemList.get(position);
                if (doctorInfo != null) {
                    if (!TextUtils.isEmpty(doctorInfo.getLink())) {
                        ARouter.getInstance().build("/activity/web")
                                .withInt("web_type", 0)
                                .withString("web_url", doctorInfo.getLink())
                                .navigation();
                    } else {
                        if (doctorInfo.getDoctor_id() > 0) {
                            ARouter.getInstance().build("/activity/doctor/arrange")
                                    .withInt("doctor_id", doctorInfo.getDoctor_id())
                                    .withString("arrange_day", doctorInfo.getArrange_day())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/activity/appointment/type/choose")
                                    .withInt("dept_id", doctorInfo.getDept_id())
                                    .navigation();
                        }
                    }
                }
            }
        });

        // Clearing the box also restores the department panel right away, without waiting for the
        // debounced text handler below.
        RxView.clicks(ivDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            etSearch.setText("");
            llSearch.setVisibility(View.GONE);
            llProfessor.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
        });
        // The 600 ms debounce sends a request only after typing pauses, so typing "abc" quickly
        // triggers one search for "abc" rather than three.
        RxTextView.textChanges(etSearch).debounce(600, TimeUnit.MILLISECONDS).compose(SchedulersUtils.applySchedulers())
                .subscribe(s -> {
                    // The String.valueOf check already covers the length test; the clear button
                    // shows whenever the box has any character.
                    ivDelete.setVisibility(TextUtils.isEmpty(String.valueOf(s)) || String.valueOf(s).length() <= 0 ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(String.valueOf(s))) {
                        // A box holding only spaces passes the emptiness check above and trims to
                        // an empty key, which is still sent to the API.
                        String key = String.valueOf(s).trim();
                        // The search API follows the tab active when the text changes: departments
                        // for tab 0, doctors otherwise.
                        if (selectType == 0) {
                            mUserApi.getSearchDept(key).compose(SchedulersUtils.applySchedulers()).compose(bindToLifecycle()).subscribe(new HttpResultObserver<List<Dept>>() {
                                @Override
                                protected void onSuccess(BaseCallModel<List<Dept>> model) {
                                    // The same list instance is cleared and refilled, then handed
                                    // to the adapter, so the adapter and searchListProfessor share
                                    // one list.
                                    if (searchListProfessor != null) {
                                        searchListProfessor.clear();
                                        searchListProfessor.addAll(model.getData());
                                    }
                                    itemProfessorAdapter.setNewData(searchListProfessor);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Switches from the department panel to the results panel,
                                    // where the adapter's empty view appears if nothing matched.
                                    llProfessor.setVisibility(View.GONE);
                                    llSearch.setVisibility(View.VISIBLE);
                                }

                                @Override
                                protected void onFail(String errorMsg) {
                                    // On failure the old results are dropped so stale matches are
                                    // not shown for the new key.
                                    searchListProfessor.clear();
                                    itemProfessorAdapter.setNewData(searchListProfessor);
                                }
                            });
                        } else {
                            // Same flow as the department search, but fills searchListConsult and
                            // itemConsultAdapter.
                            mUserApi.queryDoctorList(key).compose(SchedulersUtils.applySchedulers()).compose(bindToLifecycle()).subscribe(new HttpResultObserver<List<ConsultDoctorInfo>>() {
                                @Override
                                protected void onSuccess(BaseCallModel<List<ConsultDoctorInfo>> model) {
                                    if (searchListConsult != null) {
                                        searchListConsult.clear();
                                        searchListConsult.addAll(model.getData());
                                    }
                                    itemConsultAdapter.setNewData(searchListConsult);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    llProfessor.setVisibility(View.GONE);
                                    llSearch.setVisibility(View.VISIBLE);
                                }

                                @Override
                                protected void onFail(String errorMsg) {
                                    searchListConsult.clear();
                                    itemConsultAdapter.setNewData(searchListConsult);
                                }
                            });
                        }
                    } else {
                        // An empty box restores the department panel and hides the clear button.
                        llSearch.setVisibility(View.GONE);
                        llProfessor.setVisibility(View.VISIBLE);
                        ivDelete.setVisibility(View.GONE);
                    }
                });

        // Opens the rules sheet; the isShowing check stops a second show while it is already open.
        RxView.clicks(rlArrow).throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (!bottomSheet.isShowing()) bottomSheet.show();
                });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs over the full indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The number of tabs equals the number of labels, two here.
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.text_size_big)));
                // Tab clicks do not page the pager; they change selectType and rerun initData,
                // which reloads departments for that tab.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    selectType = index;
                    initData();
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                // Both sizes come from dimension resources in pixels, and MODE_EXACTLY draws the
                // line at exactly that width whatever the title width.
                float with = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float height = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(with);
                indicator.setLineHeight(height);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Applies selectType to the screen. It runs again on every tab click, so every step must
     * tolerate repeated calls.
     */
    @Override
    protected void initData() {
        // The indicator is not attached to a ViewPager, so it is moved by hand: onPageSelected
        // marks the tab and onPageScrolled with offset 0 places the line under it.
        magicIndicator.onPageSelected(selectType);
        magicIndicator.onPageScrolled(selectType, 0, 0);
        getDeptList();
        setRvSearch();
        initBottom();
    }

    /**
     * Swaps the search results adapter to the current tab's type, each with the same empty layout,
     * so results from the other tab's search are not shown here.
     */
    private void setRvSearch() {
        if (selectType == 0) {
            itemProfessorAdapter.setEmptyView(R.layout.view_professor_search_empty_layout, recyclerSearch);
            recyclerSearch.setAdapter(itemProfessorAdapter);
        } else {
            itemConsultAdapter.setEmptyView(R.layout.view_professor_search_empty_layout, recyclerSearch);
            recyclerSearch.setAdapter(itemConsultAdapter);
        }
    }

    /**
     * Loads the department list for the current tab and rebuilds the side list and the pager from
     * it.
     */
    private void getDeptList() {
        if (selectType == 0) {
            // The first tab passes "1" to getSecondDeptList, the other tab passes "0".
            mHospitalApi.getSecondDeptList("1").compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers())
                    .doOnSubscribe(disposable -> {
                        // The agreement dialog is shown when the request is subscribed, so it
                        // appears while the list loads.
                        if (!textAgreementShown) {
                            AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.TEXT_AUDIO,
                                    getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                            // Declining the agreement closes the whole screen.
                                            finish();
                                        }
                                    });
                            textAgreementShown = !textAgreementShown;
                        }
                    }).subscribe(
                    new HttpResultObserver<List<Dept>>() {
                        @Override
                        protected void onSuccess(BaseCallModel<List<Dept>> model) {
                            // A null or empty result leaves the previous departments and pages in
                            // place.
                            if (model.getData() != null && model.getData().size() > 0) {
                                deptList.clear();
                                fragments.clear();
                                deptList.addAll(model.getData());
                                // The first department starts selected to match the pager, which
                                // is reset to page 0 below.
                                deptList.get(0).setSelect(true);
                                chooseDeptAdapter.setNewData(deptList);
                                recyclerProfessor.scrollToPosition(0);
                                for (int i = 0; i < deptList.size(); i++) {
                                    DeptDetailListFragment detailListFragment = (DeptDetailListFragment)
                                            ARouter.getInstance().build("/fragment/dept/detail/list")
                                                    .withString("dept_type", "dept_professor")
                                                    .withInt("dept_id", deptList.get(i).getDept_id()).navigation();
                                    fragments.add(detailListFragment);
                                }
                                pagerAdapter.setFragmentList(fragments);
                                pagerAdapter.notifyDataSetChanged();
                                // The page limit equals the page count, so all department
                                // fragments stay alive; for example 5 departments keep 5 pages.
                                viewPager.setOffscreenPageLimit(fragments.size());
                                viewPager.setCurrentItem(0);
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {

                        }
                    }
            );
        } else {
            // Second tab: same rebuild, with "0" as the request argument and the video agreement
            // dialog.
            mHospitalApi.getSecondDeptList("0").compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers())
                    .doOnSubscribe(disposable -> {
                        if (!videoAgreementShown) {
                            AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.VIDEO,
                                    getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            videoAgreementShown = !videoAgreementShown;
                        }
                    })
                    .subscribe(
                    new HttpResultObserver<List<Dept>>() {
                        @Override
                        protected void onSuccess(BaseCallModel<List<Dept>> model) {
                            if (model.getData() != null && model.getData().size() > 0) {
                                deptList.clear();
                                fragments.clear();
                                deptList.addAll(model.getData());
                                deptList.get(0).setSelect(true);
                                chooseDeptAdapter.setNewData(deptList);
                                recyclerProfessor.scrollToPosition(0);
                                for (int i = 0; i < deptList.size(); i++) {
                                    // These fragments get dept_type "dept_children", while the
                                    // first tab's use "dept_professor".
                                    DeptDetailListFragment detailListFragment = (DeptDetailListFragment)
                                            ARouter.getInstance().build("/fragment/dept/detail/list")
                                                    .withString("dept_type", "dept_children")
                                                    .withInt("dept_id", deptList.get(i).getDept_id()).navigation();
                                    fragments.add(detailListFragment);
                                }
                                pagerAdapter.setFragmentList(fragments);
                                pagerAdapter.notifyDataSetChanged();
                                viewPager.setOffscreenPageLimit(fragments.size());
                                viewPager.setCurrentItem(0);
                            }
                        }

                        @Override
                        protected void onFail(String errorMsg) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Both adapters are created in initView; setRvSearch attaches one of them to recyclerSearch
     * depending on selectType.
     */
    ConsultDoctorAdapter itemConsultAdapter;
    ProfessorSearchItemAdapter itemProfessorAdapter;
    /**
     * Reused result lists: each search clears and refills them instead of creating new lists.
     */
    List<ConsultDoctorInfo> searchListConsult = new ArrayList<>();
    List<Dept> searchListProfessor = new ArrayList<>();

    /**
     * Builds a new rules bottom sheet for the current tab, using a different layout and title for
     * each, and sets the same title on the page's tvRules label.
     */
    private void initBottom() {
        View bottomSheetView;
        LayoutInflater inflater;
        if (selectType == 0) {
            inflater = LayoutInflater.from(this);
            bottomSheetView = inflater.inflate(R.layout.view_professor_bottom_rules, null, false);
            bottomSheet = new BottomSheetDialog(this);
            bottomSheet.setCancelable(true);
            bottomSheet.setContentView(bottomSheetView);
            // design_bottom_sheet is the Material container that hosts the content, so its
            // background is made transparent and the inflated layout's own background shows.
            bottomSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
            //规则
            tvRules.setText("图文音频问诊知情同意书");
            // This tv_rules is looked up in the sheet's layout, not the activity, so it sets the
            // sheet's title and not the page label set above.
            TextView tvContent = bottomSheetView.findViewById(R.id.tv_rules);
            tvContent.setText("图文音频问诊知情同意书");
        } else {
            inflater = LayoutInflater.from(this);
            bottomSheetView = inflater.inflate(R.layout.view_appointment_dept_bottom_rules, null, false);
            bottomSheet = new BottomSheetDialog(this);
            bottomSheet.setCancelable(true);
            bottomSheet.setContentView(bottomSheetView);
            bottomSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
            //规则
            tvRules.setText("视频问诊知情同意书");
            TextView tvContent = bottomSheetView.findViewById(R.id.tv_rules);
            tvContent.setText("视频问诊知情同意书");
        }
        // rl_down must exist in both sheet layouts, since the lookup runs after either branch.
        RelativeLayout rlDown = bottomSheetView.findViewById(R.id.rl_down);
        RxView.clicks(rlDown).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> bottomSheet.dismiss());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_professor_list_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

}
