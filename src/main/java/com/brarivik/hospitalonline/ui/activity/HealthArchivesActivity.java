/*
 * Shows the four health-archive sections as a vertical list and opens the matching ARouter route
 * when an item is tapped. The func map supplies each section's name and background drawable.
 * initData copies the map into healthArchivesItemInfoList, which was handed to the adapter in
 * initView, and then refreshes the list. The click handler maps a tapped row back to its route by
 * the row's name, so the map keys and the case labels must stay identical.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthArchivesItemInfo;
import com.brarivik.hospitalonline.ui.adapter.HealthArchivesAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HealthArchivesActivity extends BaseActivity {
    /**
     * These must be compile-time constants because the switch in initView uses them as case
     * labels.
     */
    private static final String funcName0 = "基础信息", funcName1 = "危险因素", funcName2 = "检查图片资料", funcName3 = "住院信息";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<HealthArchivesItemInfo> healthArchivesItemInfoList = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so the list shows the sections in the order they are
     * put here.
     */
    private final Map<String, Integer> func = new LinkedHashMap<String, Integer>() {
        {
            put(funcName0, R.drawable.bg_healtharchives0);
            put(funcName1, R.drawable.bg_healtharchives1);
            put(funcName2, R.drawable.bg_healtharchives2);
            put(funcName3, R.drawable.bg_healtharchives3);
        }
    };
    private HealthArchivesAdapter healthArchivesAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_archives;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given healthArchivesItemInfoList while it is still empty; initData adds
        // the rows to that list and then calls notifyDataSetChanged.
        healthArchivesAdapter = new HealthArchivesAdapter(R.layout.item_healtharchives_view, healthArchivesItemInfoList);
        rv.setAdapter(healthArchivesAdapter);
        healthArchivesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String funcName = healthArchivesItemInfoList.get(position).getName();
            // A name that matches no case does nothing.
            switch (funcName) {
                case funcName0:
                    ARouter.getInstance().build("/activity/health/base/info").navigation();
                    break;
                case funcName1:
                    ARouter.getInstance().build("/activity/risk/factors").navigation();
                    break;
                case funcName2:
                    ARouter.getInstance().build("/activity/check/pic").navigation();
                    break;
                case funcName3:
                    ARouter.getInstance().build("/activity/hospital_record").navigation();
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        for (Map.Entry<String, Integer> entry : func.entrySet()) {
            healthArchivesItemInfoList.add(new HealthArchivesItemInfo(entry.getKey(), entry.getValue()));
        }
        healthArchivesAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
