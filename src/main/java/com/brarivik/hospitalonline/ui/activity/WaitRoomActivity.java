/*
 * Lists the user's waiting-room entries as swipeable pages: the appointment API result becomes one
 * WaitingRoomFragment per entry inside a ViewPager. A circle indicator and left/right arrows move
 * between pages, and the page whose appointment id matches aptId is brought to the front. An empty
 * result shows an empty view instead. When a cancellation event arrives, the cancelled entry's
 * index is stored in pos, the list is reloaded, and loadViewpagerData then moves to the page
 * before it.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.WaitRoom;
import com.brarivik.hospitalonline.bean.event.CancelAptSuccessEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.MyNoSaveFragmentStatePagerAdapter;
import com.brarivik.hospitalonline.ui.fragment.WaitingRoomFragment;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitRoomActivity extends BaseActivity {
    /*导航栏*/
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rl_to_appointment)
    RelativeLayout  rlToAppointment;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private CircleNavigator circleNavigator;
    private MyNoSaveFragmentStatePagerAdapter pagerAdapter;
    /**
     * Created at field initialisation, so every request from this activity shares one API
     * instance.
     */
    private AppointmentApi mAppointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);

    /*fragment集合*/
    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Filled from the "appointment_id" extra by the generated injector; it only chooses the
     * starting page.
     */
    @Autowired(name = "appointment_id")
    String aptId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wait_room;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initData() {
        getWaitingRoomInfo();
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            finish();
        });
        // Goes to the professor list with type 1 and then closes this screen.
        RxView.clicks(rlToAppointment).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //直接进入预约功能页，必须是专家预约
            ARouter.getInstance().build("/activity/professor/list").withInt("type", 1).navigation();
            finish();
        });
        RxView.clicks(ivLeft).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        });
        RxView.clicks(ivRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            vp.setCurrentItem(vp.getCurrentItem() + 1);
        });

        pagerAdapter = new MyNoSaveFragmentStatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentList(fragmentList);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Left arrow hides on the first page; right arrow shows only when a page exists after
            // pos, e.g. with 3 pages pos 2 gives 3 > 3 false, so it hides.
            @Override
            public void onPageSelected(int pos) {
                if(pos == 0){
                    ivLeft.setVisibility(View.GONE);
                }else{
                    ivLeft.setVisibility(View.VISIBLE);
                }
                if(fragmentList.size() > pos + 1){
                    ivRight.setVisibility(View.VISIBLE);
                }else{
                    ivRight.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*获取候诊中的信息*/
    private void getWaitingRoomInfo(){
        // Bound to the activity lifecycle; the loading dialog opens on subscribe and closes in
        // onFinish on success or failure.
        mAppointmentApi.getWaitingRoomList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<WaitRoom>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<WaitRoom>> baseCallModel) {
                        List<WaitRoom> list = baseCallModel.getData();
                        if(list == null || list.size() == 0){
                            viewEmpty.setVisibility(View.VISIBLE);
                        }else{
                            // A single entry needs no page indicator, so it is hidden.
                            if(list.size() == 1){
                                magicIndicator.setVisibility(View.GONE);
                            }else{
                                magicIndicator.setVisibility(View.VISIBLE);
                            }
                            viewEmpty.setVisibility(View.GONE);
                            loadViewpagerData(list);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(WaitRoomActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * -1 means no pending cancellation; cancelSuccess sets it and loadViewpagerData consumes it
     * once, then resets it.
     */
    private int pos = -1;//取消预约成功之后的位置
    /**
     * The most recently loaded list; cancelSuccess searches it, so it must be loaded before a
     * cancel event arrives.
     */
    private List<WaitRoom> waitRoomList;
    /*主界面Fragment*/
    private void loadViewpagerData(List<WaitRoom> list){
        waitRoomList = list;
        // Pages are rebuilt from scratch on every load, each fragment created through the router
        // with its entry as a Parcelable.
        fragmentList.clear();// 清空Fragment
        int centralPos = 0;
        for(int i = 0; i < waitRoomList.size(); i ++){
            WaitRoom waitRoom = waitRoomList.get(i);
            WaitingRoomFragment fragment = (WaitingRoomFragment) ARouter.getInstance().build("/fragment/waittingroom").withParcelable("wait_room_info", waitRoom).navigation();
            fragmentList.add(fragment);
            // The last entry whose id equals aptId wins; each entry's id must be non-null since
            // equals is called on it.
            if(waitRoom.getApt_id().equals(aptId)){
                centralPos = i;
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Keeps every page alive, e.g. 3 pages give a limit of 7.
        vp.setOffscreenPageLimit(fragmentList.size() * 2 + 1);
        if(!TextUtils.isEmpty(aptId)){//定位
            vp.setCurrentItem(centralPos);
        }
        // Navigator and pager binding are created only on the first load; later loads just update
        // the circle count.
        if(circleNavigator == null) {
            circleNavigator = new CircleNavigator(this);
            circleNavigator.setCircleColor(Color.BLUE);
            circleNavigator.setCircleClickListener(index -> {
                vp.setCurrentItem(index);
            });
            magicIndicator.setNavigator(circleNavigator);
            ViewPagerHelper.bind(magicIndicator, vp);
        }
        circleNavigator.setCircleCount(list.size());
        circleNavigator.notifyDataSetChanged();
        // After a cancel the pager moves one page back; an index of 0 is raised to 1 so the target
        // stays 0, e.g. index 2 goes to page 1.
        if(pos != -1){//取消操作成功之后，翻到被取消项的前一页
            if(pos < 1){
                pos = 1;
            }
            vp.setCurrentItem(pos - 1);
            pos = -1;
        }
    }

    /**
     * Runs on the main thread; if no entry matches, pos is left as it was and the list is still
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelSuccess(CancelAptSuccessEvent event){
        String aptId = event.aptId;
        for(int i = 0; i < waitRoomList.size();i ++){
            if(waitRoomList.get(i).getApt_id().equals(aptId)){//记录被取消预约的位置
                pos = i;
                break;
            }
        }
        getWaitingRoomInfo();// 刷新Content内容
    }
}
