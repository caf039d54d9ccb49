/*
 * Shows three tabs over a ViewPager, and each page is a HisInspectionFragment built through
 * ARouter from the tab's index, title and the current regular_id. ViewPagerHelper keeps the
 * MagicIndicator in step with swipes, and a title click pages the ViewPager. When regular_id is
 * zero, initData opens "/activity/regular/choose" with request code 1; otherwise it posts a
 * RegularChangeEvent with the id on the default EventBus. onActivityResult stores the chosen id
 * and reruns initData.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.RegularChangeEvent;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.ui.fragment.HisInspectionFragment;
import com.brarivik.hospitalonline.utils.SizeUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class HisInspectionActivity extends BaseActivity {

    private String[] tabNames = {"检查", "检验", "病理"};

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Gray for unselected titles; selectColor is bound from colorPrimary.
     */
    int normalColor = Color.parseColor("#666666");
    @BindColor(R.color.colorPrimary)
    int selectColor;

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        tvRight.setText("切换");
        // Opens the chooser with the current id; request code 1 brings the answer back through
        // onActivityResult.
        RxView.clicks(tvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ARouter.getInstance().build("/activity/regular/choose")
                    .withInt("regular_id", regular_id).navigation(this, 1);
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView commonPagerTitleView = new MColorTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(normalColor);
                commonPagerTitleView.setSelectedColor(selectColor);
                commonPagerTitleView.setText(tabNames[index]);
                // The title dimension is in pixels while TextView.setTextSize takes sp, hence the
                // px2sp conversion.
                commonPagerTitleView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.text_size_title)));

                commonPagerTitleView.setOnClickListener(v -> vp.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed indicator_with width under the selected
                // title instead of one sized to the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(selectColor);
                float lineWidth = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                linePagerIndicator.setLineWidth(lineWidth);
                linePagerIndicator.setLineHeight(lineHeight);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            // Fragment i gets type_id i and title tabNames[i], so it pairs with the tab at
            // position i; regular_id is the value held when initView runs.
            fragmentList.add((HisInspectionFragment) ARouter.getInstance().build("/fragment/his/inspection")
                    .withInt("type_id", i).withInt("regular_id", regular_id).withString("title", tabNames[i]).navigation());
        }
        adapter.setFragments(fragmentList);
        vp.setAdapter(adapter);
        // With three fragments this is 3 * 2 + 1 = 7, more than the two other pages, so the
        // ViewPager keeps every page alive instead of destroying distant ones.
        vp.setOffscreenPageLimit(fragmentList.size() * 2 + 1);
        // Binding makes the indicator follow page scrolls and selections, which is what highlights
        // a title after a click or swipe.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_inspection_list;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initData() {
        if (regular_id == 0) {
            // Posting defers navigation until the current message has been handled, so it does not
            // run inside this lifecycle call.
            new Handler().post(() -> ARouter.getInstance().build("/activity/regular/choose")
                    .withInt("regular_id", regular_id)
                    .navigation(HisInspectionActivity.this, 1));
        } else {
            // The pages are not rebuilt here; the new id is only sent as a RegularChangeEvent to
            // whatever subscribes on the default EventBus.
            EventBus.getDefault().post(new RegularChangeEvent(regular_id));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A returned Intent without "regular_extra" yields 0, and
        // initData then opens the chooser again.
        if (1 == requestCode && null != data) {
            regular_id = data.getIntExtra("regular_extra", 0);
            initData();
        }
    }

    /**
     * Filled from the "regular_id" extra by the ARouter injector; zero means none has been chosen.
     */
    @Autowired(name = "regular_id")
    int regular_id;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
