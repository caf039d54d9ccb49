/*
 * Loads the check-picture entries once and shows them two ways: as rows in a RecyclerView list and
 * as one CheckPicListFragment page each in a VerticalViewPager. List position i and pager page i
 * refer to the same entry. Tapping a row marks only that row as checked and turns the pager to its
 * page. The back row closes the screen. mList is shared by the list adapter and the page setup,
 * and selectIndex carries the chosen position between the click handler and the data callback.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CheckItemBean;
import com.brarivik.hospitalonline.ui.adapter.CheckItemAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragmentStatePagerAdapter;
import com.brarivik.hospitalonline.ui.component.VerticalViewPager;
import com.brarivik.hospitalonline.ui.fragment.CheckPicListFragment;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 检查图片资料列表页
 */
public class CheckPicListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.viewpager)
    VerticalViewPager viewPager;

    private CheckItemAdapter itemAdapter;
    /**
     * Backing data for both the list rows and the pages. It is refilled in place on each
     * successful load, so the adapter and the page loop see the same order.
     */
    private List<CheckItemBean> mList = new ArrayList<>();
    /**
     * Position of the checked row. It starts at 0, so the first entry is marked checked when data
     * arrives, unless a row was tapped before that.
     */
    private int selectIndex = 0;
    /**
     * One page per mList entry, in the same order. It is handed to the pager adapter in onSuccess.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        tvTitle.setText("检查图片资料");

        itemAdapter = new CheckItemAdapter(R.layout.view_check_pic_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);

        // Clears every other row's check and sets the tapped one. For three entries and a tap on
        // position 1, rows 0 and 2 are unchecked, row 1 is checked, and the pager moves to page 1.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(i == position);
            }
            selectIndex = position;
            viewPager.setCurrentItem(selectIndex);
            // A full refresh is needed because up to two rows change: the old checked row and the
            // new one.
            itemAdapter.notifyDataSetChanged();
        });

        // throttleFirst lets only the first tap in any one-second window through, so a quick
        // double tap calls finish once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> finish());
    }

    @Override
    public void initData() {
        getCheckList();
    }

    private void getCheckList() {
        // bindToLifecycle ties the request to this activity's lifecycle before the SchedulersUtils
        // threading is applied.
        PaxzUtils.getPaxzApi().getCheckPic()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<List<CheckItemBean>>() {
                    @Override
                    protected void onSuccess(BaseResultModel<List<CheckItemBean>> baseResultModel) {
                        List<CheckItemBean> list = baseResultModel.getResultObject();
                        // Clearing first means a null result leaves the list empty and the adapter
                        // is not given new data.
                        mList.clear();
                        if (list != null) {
                            mList.addAll(list);
                            // Guards a selectIndex left over from an earlier, longer result so it
                            // cannot go past the end.
                            if (selectIndex < mList.size()) {
                                mList.get(selectIndex).setCheck(true);
                            }
                            itemAdapter.setNewData(mList);
                        }
                        for (int i = 0; i < mList.size(); i++) {
                            CheckPicListFragment fragment = new CheckPicListFragment();
                            Bundle bundle = new Bundle();
                            // Each page gets only its entry's id, under the key the fragment reads
                            // as check_pic_tag.
                            bundle.putString("check_pic_tag", mList.get(i).getId());
                            fragment.setArguments(bundle);

                            fragments.add(fragment);
                        }
                        BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager());
                        adapter.setFragmentList(fragments);
                        viewPager.setAdapter(adapter);
                        // Setting the limit to the page count keeps every page alive instead of
                        // recreating pages as the user scrolls.
                        viewPager.setOffscreenPageLimit(fragments.size());
                        viewPager.setCurrentItem(0);
                    }

                    @Override
                    protected void onFail(String s) {

                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_check_pic_list_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}
