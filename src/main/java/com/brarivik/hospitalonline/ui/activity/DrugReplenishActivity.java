/*
 * Edits a list of drug entries (name, specification, number) and returns the list to the caller as
 * the activity result. initView makes sure there is at least one row and binds the list to a
 * DrugItemAdapter. Row clicks add or delete entries, with at most 10 entries and never fewer than
 * one. Confirm checks every field of every row and then sets RESULT_OK with the list under
 * "drug_item_key". Cancel and back finish without setting a result.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugItemInfo;
import com.brarivik.hospitalonline.ui.adapter.DrugItemAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DrugReplenishActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * The list comes from the caller and is edited in place; the adapter shows this same list.
     */
    @Autowired(name = "drug_item_key")
    ArrayList<DrugItemInfo> mList;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_drug_replenish_layout;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // A missing or empty list gets one blank entry, so the screen always opens with a row to
        // fill.
        if (mList==null){
            mList = new ArrayList<>();
        }
        if (mList.size()<=0){
            mList.add(new DrugItemInfo());
        }
        DrugItemAdapter adapter = new DrugItemAdapter(R.layout.view_drug_replenish_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mList);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // A click whose position lies outside the current list ignores the delete branch.
            if (mList!=null&&mList.size()>position){
                if (view.getId()==R.id.rl_delete){
                    //更新界面
                    //当前item数大于1，可以直接进行移除
                    if (mList.size()>1){
                        mList.remove(position);
                        adapter1.notifyDataSetChanged();
                    }else {
                        //当前只有1个item，全部置空
                        DrugItemInfo drugItemInfo = mList.get(0);
                        drugItemInfo.setDrugNumber(null);
                        drugItemInfo.setDrugName(null);
                        drugItemInfo.setDrugSpecification(null);
                        adapter1.notifyDataSetChanged();
                        return;
                    }
                }
            }

            if (view.getId()==R.id.rl_add){
                // Adding stops at 10 entries and shows a toast; with 9 rows a 10th is added, and
                // the next add is refused.
                if (mList.size()>=10){
                    ToastUtils.showToast(DrugReplenishActivity.this,"添加失败,最多可以添加10种药品");
                    return;
                }
                mList.add(new DrugItemInfo());
                adapter.notifyDataSetChanged();
                // The scroll is posted so that it runs after the RecyclerView has laid out the new
                // last row.
                recyclerView.post(() -> recyclerView.scrollToPosition(mList.size()-1));
            }
        });
        RxView.clicks(tvConfirm)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (mList.size()<=0){
                        ToastUtils.showToast(DrugReplenishActivity.this,"请先填写药品");
                        return;
                    }
                    // Confirm stops at the first row that has an empty name, number or
                    // specification, and nothing is returned.
                    for (DrugItemInfo drugItemInfo : mList) {
                        if (TextUtils.isEmpty(drugItemInfo.getDrugName())||TextUtils.isEmpty(drugItemInfo.getDrugNumber())||TextUtils.isEmpty(drugItemInfo.getDrugSpecification())){
                            ToastUtils.showToast(DrugReplenishActivity.this,"请完善药品名称,药品规格或数量");
                            return;
                        }
                    }
                    Intent intent1 = new Intent();
                    // The result uses the same "drug_item_key" as the launch extra, so the caller
                    // reads back the edited list.
                    intent1.putExtra("drug_item_key",mList);
                    setResult(RESULT_OK,intent1);
                    finish();
                });
        RxView.clicks(tvCancel)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> finish());
        RxView.clicks(rlBack)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(unit -> finish());
    }

    @Override
    protected void initData() {

    }
}
