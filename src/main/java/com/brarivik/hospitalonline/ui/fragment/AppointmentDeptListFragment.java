/*
 * Shows one department's name and description above two date tabs, today and tomorrow, and a
 * ViewPager holding one outpatient list fragment per tab. initView builds the tab labels and the
 * yyyyMMdd day keys and creates both child fragments from deptId, deptLimit and type, so those
 * fields must be set before initView runs. After layout, dealWithViewPager sizes the pager to the
 * screen space that is left. initData then uses the day keys that initView built to fetch the
 * department's name and description for today.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.OutpatientArrange;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AppointmentDeptListFragment extends BaseFragment {
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_dept_desc)
    TextView tvDeptDesc;
    @BindView(R.id.tv_outpatient_day)
    TextView tvOutpatientDay;
    @BindView(R.id.rl_arrow)
    RelativeLayout rlArrow;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * Toggled by each accepted tap on the arrow. true expands the description to up to 1000 lines
     * and false collapses it to 4.
     */
    private boolean showAllInfo;
    /**
     * tabNames and arrange_days are parallel, with index 0 for today and index 1 for tomorrow.
     * arrange_days holds the yyyyMMdd keys sent to the child fragments and to the request.
     */
    private String[] tabNames;
    private String[] arrange_days;

    @BindColor(R.color.colorPrimary)
    int selectColor;
    @BindColor(R.color.color_666666)
    int normalColor;
    @BindColor(R.color.white)
    int white;

    /**
     * Left package-private so the route injector in this package can assign them directly. An
     * empty or null type selects the specialist clinic wording and layout.
     */
    int deptId;
    String deptLimit;
    String type;

    /**
     * Created when the fragment instance is constructed, before any view exists.
     */
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_appointment_dept_list;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        ivArrow.setColorFilter(white);
        // throttleFirst drops clicks that arrive within 100 ms of an accepted one, so a quick
        // double tap toggles only once.
        RxView.clicks(rlArrow)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    showAllInfo = !showAllInfo;
                    rlArrow.setSelected(showAllInfo);
                    tvDeptDesc.setMaxLines(showAllInfo ? 1000 : 4);
                });
        //MagicIndicator填充数据
        Calendar instance = Calendar.getInstance();
        // The same instant is formatted twice: yyyyMMdd becomes the request key, and MM月dd日
        // becomes the tab label after the 今天 prefix.
        String todayTimestamps = DateStringUtils.getDateString(instance.getTime().getTime(),
                "yyyyMMdd");
        String day1 = "今天" + DateStringUtils.getDateString(instance.getTime().getTime(),
                "MM月dd日");
        // This moves the same Calendar forward one day, carrying over month and year ends, so the
        // next pair describes tomorrow.
        instance.add(Calendar.DATE, 1);
        String tomorrowTimestamps = DateStringUtils.getDateString(instance.getTime().getTime(),
                "yyyyMMdd");
        String day2 = "明天" + DateStringUtils.getDateString(instance.getTime().getTime(),
                "MM月dd日");
        tabNames = new String[]{day1, day2};
        arrange_days = new String[]{todayTimestamps, tomorrowTimestamps};
        //初始化指示器
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        //适配模式
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // tabNames is assigned earlier in initView, so the count here is 2.
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView
                        (context);
                //普通状态字体颜色
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                //选中状态字体颜色
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                //tab标题文字
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 52f);
                // A title tap only moves the pager. The indicator follows through the
                // ViewPagerHelper binding.
                colorTransitionPagerTitleView.setOnClickListener(view -> vp.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                //指示器的宽度模式
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(selectColor);
                return indicator;
            }
        });
        //设置导航
        magicIndicator.setNavigator(commonNavigator);
        //初始化ViewPager
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new
                BaseFragmentPagerAdapter(getChildFragmentManager());
        List<Fragment> list = new ArrayList<>();
        // Both pages use the same route, department, limit and type and differ only in the day
        // key. The cast fails if the route resolves to another fragment type.
        list.add((OutPatientListFragment) ARouter.getInstance()
                .build("/fragment/outpatient/list")
                .withInt("dept_id", deptId)
                .withString("arrange_day", arrange_days[0])
                .withString("dept_limit", deptLimit)
                .withString("type", type)
                .navigation());
        list.add((OutPatientListFragment) ARouter.getInstance()
                .build("/fragment/outpatient/list")
                .withInt("dept_id", deptId)
                .withString("arrange_day", arrange_days[1])
                .withString("dept_limit", deptLimit)
                .withString("type", type)
                .navigation());
        baseFragmentPagerAdapter.setFragments(list);
        vp.setAdapter(baseFragmentPagerAdapter);
        // 2 * 2 + 1 = 5 exceeds the two pages, so both stay alive and are not recreated when
        // swiping.
        vp.setOffscreenPageLimit(list.size() * 2 + 1);
        ViewPagerHelper.bind(magicIndicator, vp);
        // Posted so it runs after layout, when getHeight() on the indicator, the day label and the
        // arrow returns measured values rather than 0.
        magicIndicator.post(() -> dealWithViewPager());
        // Any non-empty type shows the prescription clinic wording, and an empty or null type
        // shows the specialist clinic wording.
        if (!TextUtils.isEmpty(type)) {
            tvOutpatientDay.setText("选择开药门诊时间");
        } else {
            tvOutpatientDay.setText("选择专科门诊时间");
        }
    }

    /**
     * 处理viewpager的高度
     */
    private void dealWithViewPager() {
        // Pager height is the screen height minus a fixed 128 mm, the indicator height, the day
        // label plus 23 mm, and the arrow height. The specialist branch subtracts the indicator
        // height twice.
        if (!TextUtils.isEmpty(type)) {
            //当前页面是开药科室
            int dimen = AutoSizeUtils.mm2px(getContext(), 32 * 4f);
            //标题高度
            int height = magicIndicator.getHeight();
            //预留高度
            int reserve = tvOutpatientDay.getHeight() + AutoSizeUtils.mm2px(getContext(), 23f);
            ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
            // For example, with screen 2000 px, dimen 300, indicator 100, reserve 150 and arrow
            // 80, this branch gives 2000-300-100-150-80 = 1370 px, while the specialist branch
            // gives 1270 px.
            layoutParams.height = ScreenUtils.getScreenSize(getContext())[1] - dimen - height - reserve - rlArrow.getHeight();
            vp.setLayoutParams(layoutParams);
        } else {
            //当前页面是专科门诊科室
            int dimen = AutoSizeUtils.mm2px(getContext(), 32 * 4f);
            //标题高度
            int height = magicIndicator.getHeight();
            //预留高度
            int reserve = tvOutpatientDay.getHeight() + AutoSizeUtils.mm2px(getContext(), 23f);
            ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenSize(getContext())[1] - dimen - height * 2 - reserve - rlArrow.getHeight();
            vp.setLayoutParams(layoutParams);
        }
    }

    /**
     * This depends on initView having filled arrange_days, and it loads the department header for
     * today's key.
     */
    @Override
    protected void initData() {
        getDiagnoseTimeList(arrange_days[0]);
        vp.setCurrentItem(0);
    }

    /**
     * 获取当前科室的名称和介绍
     *
     * @param arrange_day 待查询门诊的日期
     */
    private void getDiagnoseTimeList(String arrange_day) {
        // An empty or null day key returns without sending a request or opening the loading
        // dialog.
        if (TextUtils.isEmpty(arrange_day)) {
            return;
        }
        // bindToLifecycle ties the request to the fragment's lifecycle. The dialog shown in
        // doOnSubscribe is closed in onFinish.
        mAppointmentApi.getOutPatientPreConfirmInfo(deptId, arrange_day, type)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> getBaseActivity().showLoadingDialog())
                .subscribe(new HttpResultObserver<OutpatientArrange>() {
                    @Override
                    protected void onSuccess(BaseCallModel<OutpatientArrange> model) {
                        // A null name or description becomes an empty string. model.getData()
                        // itself is used unchecked.
                        tvDeptName.setText(model.getData().getDept_name() == null ? "" : model.getData().getDept_name());
                        tvDeptDesc.setText(model.getData().getDept_info() == null ? "" : model.getData().getDept_info());
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the header keeps whatever text it already showed.
                        ToastUtils.showToast(AppointmentDeptListFragment.this.getContext(), message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        AppointmentDeptListFragment.this.getBaseActivity().closeLoadingDialog();
                    }
                });
    }
}
