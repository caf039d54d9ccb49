/*
 * Shows two tabs, common questions and feedback, as fragments in a ViewPager under a
 * MagicIndicator title bar. All wiring happens in initView, and initData does nothing. initView
 * sets up the title and back button, builds the tab titles and underline from tabNames, creates
 * both fragments through ARouter routes, and attaches them to the pager. The pager is then linked
 * to the indicator. Tab index and fragment index must stay in the same order, because tapping a
 * title selects the page with the same index.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.component.MColorTransitionPagerTitleView;
import com.brarivik.hospitalonline.ui.fragment.FeedbackListFragment;
import com.brarivik.hospitalonline.ui.fragment.HelpFragment;
import com.brarivik.hospitalonline.utils.SizeUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 描述:帮助与反馈
 */
public class HelpAndFeedbackActivity extends BaseActivity {

    /**
     * Injected by the generated binding; it is used for the selected title and the underline.
     */
    @BindColor(R.color.colorPrimary)
    int selectColor;

    private String[] tabNames = new String[]{"常见问题", "意见反馈"};
    /**
     * A plain field initialised here, unlike selectColor, which the binding sets from a resource.
     */
    int normalColor = Color.parseColor("#666666");

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                // A value of 26 * 2 = 52 is converted to pixels by AutoSizeUtils and then to sp by
                // SizeUtils. The title size therefore follows the AutoSize screen adaptation.
                colorTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(AutoSizeUtils.mm2px(HelpAndFeedbackActivity.this, 26 * 2)));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float lineWidth = getResources().getDimensionPixelSize(R.dimen.indicator_with);
                float lineHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
                indicator.setLineWidth(lineWidth);
                indicator.setLineHeight(lineHeight);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // ARouter builds the fragment from its route path. The casts throw ClassCastException if a
        // route resolves to another type.
        HelpFragment helpFragment = (HelpFragment) ARouter.getInstance().build("/fragment/help").navigation();
        FeedbackListFragment feedbackListFragment = (FeedbackListFragment) ARouter.getInstance().build("/fragment/feedback/list").navigation();
        // Added in the same order as tabNames: help first, then feedback.
        fragments.add(helpFragment);
        fragments.add(feedbackListFragment);
        pagerAdapter.setFragments(fragments);
        vp.setAdapter(pagerAdapter);
        // 2 fragments give a limit of 2 * 2 + 1 = 5, which is well above the single other page, so
        // both pages stay alive.
        vp.setOffscreenPageLimit(fragments.size() * 2 + 1);

        // Links the indicator to the pager only after its adapter is set, so scrolling and page
        // selection keep the tabs in step.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected void initData() {

    }
}
