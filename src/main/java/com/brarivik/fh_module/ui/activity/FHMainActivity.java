/*
 * Hosts two pages, a device page and a history page, in a ViewPager with a MagicIndicator tab bar
 * on top. The fragments list, tabNames and tabImages are parallel by position, and the tab bar,
 * the header title and onActivityResult all rely on index 0 being the device page and index 1
 * being history. The activity opens only through newInstance, after the Bluetooth permission
 * callback reports success; on denial nothing happens. ViewPagerHelper.bind and each tab's click
 * listener keep the pager and the tab bar in step in both directions.
 */
package com.brarivik.fh_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.ui.BaseFragmentPagerAdapter;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.ui.fragment.DeviceFragment;
import com.brarivik.fh_module.ui.fragment.HistoryFragment;
import com.jakewharton.rxbinding2.view.RxView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 胎儿主界面
 */
public class FHMainActivity extends BaseActivity {
    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ViewPager mVpFh;
    private MagicIndicator mMagicIndicator;
    /**
     * List order is page order: 0 is DeviceFragment and 1 is HistoryFragment, matching tabNames
     * and tabImages.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter pagerAdapter;
    private String[] tabNames = new String[]{"胎心", "历史"};
    /**
     * getTitleView indexes this array and tabNames with the same index, so both must have as many
     * entries as getCount returns.
     */
    private int[] tabImages = new int[]{R.drawable.paxz_bg_tab_heart_icon, R.drawable.paxz_bg_tab_history_icon};

    public static void newInstance(Context context) {
        // The activity is started only from inside the granted callback, so the screen never opens
        // before permission is confirmed.
        UtilsWithPermission.getBlueToothPermission(new UtilsWithPermission.PermissionsListener() {
            @Override
            public void onPermissionsOk() {
                Intent intent = new Intent(context, FHMainActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onPermissionsDenied() {

            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.activity_fh_main;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);

        mVpFh = findViewById(R.id.vp_fh);
        mMagicIndicator = findViewById(R.id.magic_indicator);

        RxView.clicks(mRlBack)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(o -> onBackPressed());

        // Set by hand because onPageSelected does not fire for the page shown first, so this must
        // match the title for position 0.
        mTvTitle.setText("设备搜索");

        fragments.add(new DeviceFragment()); //胎心
        fragments.add(new HistoryFragment()); //历史测量

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mVpFh.setAdapter(pagerAdapter);
        // With two fragments the limit is 2*2+1 = 5, more than the page count, so both fragments
        // stay alive and keep their state across tab switches.
        mVpFh.setOffscreenPageLimit(fragments.size() * 2 + 1);
        mVpFh.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change the title; any other position leaves it as it was.
                switch (position) {
                    case 0:
                        mTvTitle.setText("设备搜索");
                        break;
                    case 1:
                        mTvTitle.setText("历史监测");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full bar width, giving each of the two tabs half
        // of it.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.view_item_fh, null);
                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.iv_title);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.tv_title);
                // load custom layout
                titleImg.setImageResource(tabImages[index]);
                titleText.setText(tabNames[index]);
                commonPagerTitleView.setContentView(customLayout);
                // Toggling the selected state on the icon and the text lets their state-based
                // drawables and colors mark the current tab.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleImg.setSelected(true);
                        titleText.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImg.setSelected(false);
                        titleText.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // A tap moves the pager; the indicator then follows through the bind call at the
                // end of initView.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mVpFh.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the width set below instead of the title width;
                // half the screen width, such as 540 px on a 1080 px screen, matches one of the
                // two adjust-mode tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#FF6699"));
                indicator.setLineWidth(getResources().getDisplayMetrics().widthPixels / 2);
                // The 6-unit height is converted to pixels through AutoSizeUtils.mm2px, so it
                // scales with the screen.
                indicator.setLineHeight(AutoSizeUtils.mm2px(context, 6));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator so the line and the selected
        // tab follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mVpFh);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for DeviceFragment's request switches to the history tab at index 1.
        // Other results keep the current page.
        if (resultCode == RESULT_OK && requestCode == DeviceFragment.REQUEST_CODE) {
            mVpFh.setCurrentItem(1);
        }
    }

}
