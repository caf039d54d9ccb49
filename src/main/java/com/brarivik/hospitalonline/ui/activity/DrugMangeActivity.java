/*
 * Shows a two-item drug management menu and opens a routed screen for the tapped item. initData
 * copies the fixed name-to-drawable map into the list, and the adapter created in initView
 * displays that list. initView therefore has to run first, or the notify call meets a null
 * adapter. Row clicks are dispatched by matching the row's name against the same constants used as
 * map keys.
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

public class DrugMangeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    private HealthArchivesAdapter healthArchivesAdapter;
    private List<HealthArchivesItemInfo> healthArchivesItemInfoList = new ArrayList<>();
    /**
     * These constants are both the displayed row labels and the switch labels, so renaming one
     * changes the text and the dispatch together.
     */
    private static final String funcName0 = "用药医嘱";
    private static final String funcName1 = "用药记录";
    /**
     * A LinkedHashMap keeps insertion order, so the first constant is the top row and the second
     * is the row below it.
     */
    private final Map<String, Integer> func = new LinkedHashMap<String, Integer>(){{
        put(funcName0, R.drawable.bg_durgmanage0);
        put(funcName1, R.drawable.bg_durgmanage1);

    }};

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_archives;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst passes the first tap and ignores further taps for one second, so a double
        // tap does not trigger two back presses.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> onBackPressed());
        rv.setLayoutManager(new LinearLayoutManager(this));
        healthArchivesAdapter = new HealthArchivesAdapter(R.layout.item_healtharchives_view, healthArchivesItemInfoList);
        rv.setAdapter(healthArchivesAdapter);

        // Only child-view clicks are handled here, not whole-row clicks. A name matching neither
        // constant falls through the switch and does nothing.
        healthArchivesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String s = healthArchivesItemInfoList.get(position).getName();

            switch (s) {
                case funcName0: // 用药医嘱
                    ARouter.getInstance()
                            .build("/activity/drug/advice")
                            .navigation();
                    break;
                case funcName1: // 用药记录
                    ARouter.getInstance()
                            .build("/activity/drug/record")
                            .navigation();
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Appends to the list the adapter already holds, then notifies it. The list is not cleared
        // first, so entries accumulate on each call.
        for (Map.Entry<String, Integer> entry : func.entrySet()) {
            healthArchivesItemInfoList.add(new HealthArchivesItemInfo(entry.getKey(), entry.getValue()));
        }
        healthArchivesAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
