/*
 * Shows a reorderable grid of function tiles and returns the chosen order to the caller. initView
 * fills two lists, measurement tiles and management tiles, each from a saved JSON sequence in user
 * preferences or from built-in defaults. It then picks one list by the title extra. Each entry's
 * "item_text" picks both its icon and where a tap navigates, and "item_image" holds the icon for
 * display. Dragging moves entries inside dataSourceList, which the adapter shares, and confirming
 * returns that list in an intent with RESULT_OK.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.base_module.utils.ToolsJSON;
import com.brarivik.base_module.widget.AttributesShow;
import com.brarivik.base_module.widget.MyDialog;
import com.brarivik.bg_module.ui.BGActivityManage;
import com.brarivik.bo_module.ui.BOActivityManage;
import com.brarivik.bp_module.ui.BPActivityManage;
import com.brarivik.breathe_module.ui.BreatheManageActivity;
import com.brarivik.fh_module.ui.FhManager;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.widget.DragGridView;
import com.brarivik.kidney_dialysis_module.ui.activity.KidneyManageActivity;
import com.brarivik.lead_ecg_module.ui.LeadManageActivity;
import com.brarivik.s_ecg_module.ui.activity.ActivitySECGManage;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class AllFuncActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.all_func_dragGridView)
    DragGridView gridView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    // 我的检测数据库
    private ArrayList<HashMap<String, Object>> testData = new ArrayList<HashMap<String, Object>>();
    // 我的管理数据库
    private ArrayList<HashMap<String, Object>> manageData = new ArrayList<HashMap<String, Object>>();
    // 生成动态数组，加入数据
    private ArrayList<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String, Object>>();
    // 生成SimpleAdapter
    private SimpleAdapter mSimpleAdapter;

    /**
     * Set from the "title" extra by the ARouter injector. "健康管理" selects the management list; any
     * other value, null included, selects the measurement list.
     */
    @Autowired
    String title;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_all_func_layout;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvTitle.setText(title);
        tvRight.setText("确定");
        // 初始化数据库数据
        initTestData();
        // Both lists are built whatever the title is. initTestData may also rewrite preferences
        // and set RESULT_OK.
        initManageData();
        // 选择数据源和条目布局
        int layout = 0;
        if ("健康管理".equals(title)) {
            // dataSourceList becomes the same list object as manageData or testData, not a copy,
            // so reordering it reorders that list.
            dataSourceList = manageData;
            layout = R.layout.drag_grid_item2;
        } else {
            dataSourceList = testData;
            layout = R.layout.drag_grid_item;
        }

        for (HashMap<String, Object> map : dataSourceList) {
            // Every entry needs an "item_text" value, because a missing one makes toString throw
            // here. The icon is looked up from that text.
            map.put("item_image", DataUtils.getFunctionIcon(map.get("item_text").toString()));
        }

        // throttleFirst passes the first tap and ignores further taps for one second, so a quick
        // double tap opens only one dialog or finishes only once.
        RxView.clicks(tvRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showEnsureDialog());

        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    AllFuncActivity.this.finish();
                });

        // The adapter maps each entry's "item_image" and "item_text" onto the item_image and
        // item_text views of the chosen layout. It holds dataSourceList itself, so later moves
        // show after notifyDataSetChanged.
        mSimpleAdapter = new SimpleAdapter(this, dataSourceList, layout,
                new String[]{"item_image", "item_text"}, new int[]{R.id.item_image, R.id.item_text});
        //设置适配器
        gridView.setAdapter(mSimpleAdapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // The tapped entry's text picks the target. Some screens open through their own
            // newInstance or manager, others through an ARouter path, and text that matches no
            // branch does nothing.
            String itemText = (String) dataSourceList.get(position).get("item_text");
            Bundle bundle = new Bundle();
            bundle.putBoolean("showTitle", false);
            if ("单导心电".equals(itemText)) {
                ActivitySECGManage.newInstance(AllFuncActivity.this);
            } else if ("十二导心电".equals(itemText)) {
                LeadManageActivity.newInstance(AllFuncActivity.this);
            } else if ("血压管理".equals(itemText)) {
                BPActivityManage.newInstance(AllFuncActivity.this);
            } else if ("胎心管理".equals(itemText)) {
                FhManager.getInstance(AllFuncActivity.this).startFH();
            } else if ("血氧管理".equals(itemText)) {
                BOActivityManage.newInstance(AllFuncActivity.this);
            } else if ("血糖管理".equals(itemText)) {
                BGActivityManage.newInstance(AllFuncActivity.this);
            } else if ("睡眠呼吸".equals(itemText)) {
                BreatheManageActivity.newInstance(AllFuncActivity.this);
            } else if ("健康档案".equals(itemText)) {
                ARouter.getInstance().build("/activity/health/archives")
                        .navigation();
            } else if ("健康记录".equals(itemText)) {
                ARouter.getInstance().build("/activity/health/record")
                        .navigation();
            } else if ("用药管理".equals(itemText)) {
                ARouter.getInstance().build("/activity/drug/manage")
                        .navigation();
            } else if ("健康趋势".equals(itemText)) {
                ARouter.getInstance().build("/activity/health/trend")
                        .navigation();
            } else if ("腹膜透析".equals(itemText)) {
                KidneyManageActivity.newInstance(AllFuncActivity.this);
            } else if ("心理测评".equals(itemText)) {
                ARouter.getInstance().build("/activity/questionnaire/manage")
                        .navigation();
            }
        });

        //重新设置顺序
        gridView.setOnChangeListener((from, to) -> {
            // Moves the entry at from to position to and shifts the entries between them by one.
            // For example, [A,B,C,D] with from 0 and to 2 swaps 0-1 then 1-2, giving [B,C,A,D].
            // With from 3 and to 1 it swaps 3-2 then 2-1, giving [A,D,B,C]. Equal indices change
            // nothing.
            HashMap<String, Object> temp = dataSourceList.get(from);
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(dataSourceList, i, i + 1);
                }
            } else if (from > to) {
                for (int i = from; i > to; i--) {
                    Collections.swap(dataSourceList, i, i - 1);
                }
            }
            // After the swaps, temp already sits at to, so this set writes back the same entry.
            dataSourceList.set(to, temp);
            //数据集变化后,通知adapter
            mSimpleAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Fills manageData from the saved management sequence, or with five default entries when
     * nothing is saved. Unlike initTestData, it takes a saved list as it is, without checking it
     * against the defaults.
     */
    private void initManageData() {
        String homeData = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_USER", "KEY_HOME_MANAGE_SEQUENCE");
        if (homeData == null) {//没有保存的顺序，设置默认数据
            HashMap<String, Object> healthArchives = new HashMap<String, Object>();
            healthArchives.put("item_text", "健康档案");
            manageData.add(healthArchives);

            HashMap<String, Object> healthRecord = new HashMap<String, Object>();
            healthRecord.put("item_text", "健康记录");
            manageData.add(healthRecord);

            HashMap<String, Object> healthCast = new HashMap<String, Object>();
            healthCast.put("item_text", "健康趋势");
            manageData.add(healthCast);

            HashMap<String, Object> medicineManage = new HashMap<String, Object>();
            medicineManage.put("item_text", "用药管理");
            manageData.add(medicineManage);

            HashMap<String, Object> psycologyTest = new HashMap<String, Object>();
            psycologyTest.put("item_text", "心理测评");
            manageData.add(psycologyTest);
        } else {
            try {
                // On a JSON error the trace is printed and manageData keeps what it held, which is
                // empty on the first call.
                ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) ToolsJSON.parseCollection(homeData, ArrayList.class, HashMap.class);
                manageData.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    HashMap<String, Object> map = dataList.get(i);
                    manageData.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from the eight default measurement entries, then keeps the saved order only if it
     * still holds every default.
     */
    private void initTestData() {
        // Clearing first stops a repeated call from adding the defaults twice.
        if (testData.size() != 0) {
            testData.clear();
        }
        String homeData = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_USER", "KEY_HOME_TEST_SEQUENCE");
        // 向数据库动态数组中加入默认条目
        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("item_text", "单导心电");
        testData.add(map1);
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("item_text", "十二导心电");
        testData.add(map2);
        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("item_text", "血压管理");
        testData.add(map3);
        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("item_text", "血糖管理");
        testData.add(map4);
        HashMap<String, Object> map5 = new HashMap<String, Object>();
        map5.put("item_text", "血氧管理");
        testData.add(map5);
        HashMap<String, Object> map6 = new HashMap<String, Object>();
        map6.put("item_text", "胎心管理");
        testData.add(map6);
        HashMap<String, Object> map7 = new HashMap<String, Object>();
        map7.put("item_text", "睡眠呼吸");
        testData.add(map7);
        HashMap<String, Object> map8 = new HashMap<String, Object>();
        map8.put("item_text", "腹膜透析");
        testData.add(map8);
        if (homeData != null) {
            try {
                // 保持之前数据
                ArrayList<HashMap<String, Object>> datas = (ArrayList<HashMap<String, Object>>) ToolsJSON.parseCollection(homeData, ArrayList.class, HashMap.class);
                // containsAll compares maps by their entries, so each default, a map holding only
                // its item_text, must appear as an equal map in the saved list. For example, a
                // saved list without the "腹膜透析" entry fails: the defaults are saved in its place
                // and RESULT_OK is set. Extra saved entries do not cause a failure.
                if (datas == null || !datas.containsAll(testData)) {
                    ToolsContext.saveKeyAndValue(this, "FILE_NAME_USER", "KEY_HOME_TEST_SEQUENCE", ToolsJSON.toJSON(testData));
                    setResult(RESULT_OK);
                } else {
                    // The saved list replaces the defaults entirely, so its order and any extra
                    // entries are kept.
                    testData.clear();
                    for (HashMap<String, Object> map : datas) {
                        testData.add(map);
                    }
                }
            } catch (JSONException e) {
                // On a parse error the defaults stay and nothing is saved.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a centered confirm dialog. Its cancel button only dismisses the dialog, and its
     * confirm button returns the current order.
     */
    private void showEnsureDialog() {
        MyDialog mDialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.8, 0.0);
        mDialog.show();
        View content = LayoutInflater.from(this).inflate(R.layout.view_dialog_all_func_layout, null, false);
        mDialog.setCustomView(content);
        content.findViewById(R.id.btn_cancel).setOnClickListener(v -> mDialog.dismiss());
        content.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            Intent intent = new Intent();
            ArrayList<HashMap<String, Object>> newData = new ArrayList<>();
            for (int i = 0; i < dataSourceList.size(); i++) {
                HashMap<String, Object> hash = dataSourceList.get(i);
                // Removing item_image changes the shared maps themselves, so the returned entries
                // carry no icon. initView derives the icon from item_text again.
                hash.remove("item_image");
                newData.add(hash);
            }
            // The ArrayList of HashMap goes in as a Serializable extra under "newData". The result
            // is set before finish so the caller receives it.
            intent.putExtra("newData", newData);
            setResult(RESULT_OK, intent);
            finish();
        });

    }
}
