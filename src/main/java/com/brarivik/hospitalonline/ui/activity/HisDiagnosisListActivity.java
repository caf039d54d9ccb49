/*
 * Shows a tabbed screen for one regular_id, with four titles in a MagicIndicator. With no
 * ViewPager, each title click swaps its own fragment into fl_container. initData builds the
 * fragments through ARouter, passing regular_id and, for the three diagnosis lists, a check_type
 * of "0" to "2". When regular_id is zero, initData instead opens "/activity/regular/choose" with
 * request code 1. onActivityResult takes the chosen id from "regular_extra" and reruns initData,
 * which rebuilds the fragments and reshows the tab at selectedIndex.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.fragment.HisDiagnosisListFragment;
import com.brarivik.hospitalonline.ui.fragment.HisPrescriptionListFragment;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class HisDiagnosisListActivity extends BaseActivity {

    /**
     * Tab i shows fragmentList.get(i), so this order must match the order of adds in initData.
     */
    private String[] tabNames = {"处方", "检验", "检查", "病理"};
    private CommonNavigator commonNavigator;
    /**
     * Index of the tab last clicked; it starts at 0, so the first fragment shown is the list's
     * first entry, and initData reuses it after a new choice.
     */
    private int selectedIndex;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindColor(R.color.blue_4a71e8)
    int colorBlue;
    private Disposable disposable;

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // The loading dialog opened here is closed in the tab click handler below.
        showLoadingDialog();
        // throttleFirst keeps only the first click per second, so a double tap does not navigate
        // twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        tvRight.setText("切换");
        // Lets the user pick another regular_id; request code 1 routes the answer to
        // onActivityResult.
        RxView.clicks(tvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ARouter.getInstance().build("/activity/regular/choose")
                    .withInt("regular_id", regular_id).navigation(this, 1);
        });

        magicIndicator.setBackgroundResource(R.drawable.bg_shape_round_title);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView commonPagerTitleView = new ClipPagerTitleView(context);
                commonPagerTitleView.setText(tabNames[index]);
                commonPagerTitleView.setTextColor(colorBlue);
                commonPagerTitleView.setTextSize(AutoSizeUtils.mm2px(context, 52));

                commonPagerTitleView.setOnClickListener(v -> {
                    setTabsClick(false);
                    closeLoadingDialog();
                    // commitAllowingStateLoss lets the swap go through even after the state is
                    // saved, at the cost of the change not being restored.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragmentList.get(index)).commitAllowingStateLoss();
                    selectedIndex = index;
                    // No ViewPager drives this indicator, so these two calls move the highlight to
                    // the clicked tab by hand.
                    magicIndicator.onPageSelected(index);
                    magicIndicator.onPageScrolled(index, 0, 0);
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The height is 104 mm-units less 1 on each side, converted to pixels. At one
                // pixel per unit that is 102 px, and a radius of 51 px gives a pill shape.
                float lineHeight = AutoSizeUtils.mm2px(context, 104) - AutoSizeUtils.mm2px(context, 1) * 2;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(lineHeight / 2);
                linePagerIndicator.setYOffset(AutoSizeUtils.mm2px(context, 6));
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Sets every title's clickability and is called with false on each tab click, so a fast second
     * tap cannot start another swap. The title count comes from fragmentList, which initData must
     * already have built.
     */
    public void setTabsClick(boolean enable) {
        for (int i = 0; i < fragmentList.size(); i++) {
            ClipPagerTitleView commonPagerTitleView = (ClipPagerTitleView) commonNavigator.getPagerTitleView(i);
            commonPagerTitleView.setClickable(enable);
        }

        // After one second the callback calls this method with true to make the titles clickable
        // again; bindUntilEvent(DESTROY) ends the timer if the activity is destroyed first.
        disposable = Observable.timer(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) throws Exception {
                        setTabsClick(true);
                        if (!disposable.isDisposed()) disposable.dispose();
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_diagnosis_list;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initData() {
        // Zero means no id has been passed or chosen yet.
        if (regular_id == 0) {
            // Posting defers navigation until after the current message, so the chooser opens once
            // this lifecycle call has returned.
            new Handler().post(() -> ARouter.getInstance().build("/activity/regular/choose")
                    .withInt("regular_id", regular_id)
                    .navigation(HisDiagnosisListActivity.this, 1));
        } else {
            fragmentList = new ArrayList<>();
            HisDiagnosisListFragment examineFragment = (HisDiagnosisListFragment) ARouter.getInstance().build("/fragment/his/diagnosis/list")
                    .withInt("regular_id", regular_id).withString("check_type", "0").navigation();
            HisDiagnosisListFragment inspectionFragment = (HisDiagnosisListFragment) ARouter.getInstance().build("/fragment/his/diagnosis/list")
                    .withInt("regular_id", regular_id).withString("check_type", "1").navigation();
            HisDiagnosisListFragment examFragment = (HisDiagnosisListFragment) ARouter.getInstance().build("/fragment/his/diagnosis/list")
                    .withInt("regular_id", regular_id).withString("check_type", "2").navigation();
            HisPrescriptionListFragment hisPrescriptionListFragment = (HisPrescriptionListFragment) ARouter.getInstance().build("/fragment/his/prescription/list")
                    .withInt("regular_id", regular_id).navigation();
            fragmentList.add(hisPrescriptionListFragment);
            fragmentList.add(examineFragment);
            fragmentList.add(inspectionFragment);
            fragmentList.add(examFragment);
            // Shows the tab at selectedIndex: 0 on first load, or the tab last clicked when a new
            // id comes back.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragmentList.get(selectedIndex)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result with an Intent is taken. A missing
        // "regular_extra" gives 0, and initData then opens the chooser again.
        if (1 == requestCode && null != data) {
            regular_id = data.getIntExtra("regular_extra", 0);
            initData();
        }
    }

    /**
     * Filled from the "regular_id" extra by the ARouter injector; in this class only
     * onActivityResult changes it.
     */
    @Autowired(name = "regular_id")
    int regular_id;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Null until initData runs with a nonzero regular_id.
     */
    private List<Fragment> fragmentList;

    public int getRegular_id() {
        return regular_id;
    }
}
