/*
 * Lists the patients for one regularType from UserApi and lets the user add, edit, delete or set a
 * default patient. initData loads the server list into regularList and gives that same list to the
 * adapter. Item clicks read regularList by adapter position, so the two must stay in step. Add and
 * edit both open "/activity/regular/info" through ARouter, with method_type "0" or "1". Delete
 * asks for confirmation and then removes the entry locally. Set default updates the flags locally
 * and posts RefreshRegularListEvent, which regularSuccess handles by reloading. The add button is
 * hidden when five or more patients exist.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.RefreshRegularListEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.RegularListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegularFragment extends BaseFragment {

    @BindView(R.id.btn_add)
    Button btnAdd;

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Injected from the fragment arguments and passed both to the list request and to the info
     * page for add and edit.
     */
    @Autowired(name = "regular_type")
    String regularType;

    private RegularListAdapter regularListAdapter;

    /**
     * Kept as one object: clear and addAll refill it in place, so adapter positions keep indexing
     * it.
     */
    private List<Regular> regularList = new ArrayList<>();

    /**
     * A single UserApi proxy from the shared Retrofit client, used for every request here.
     */
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_regular;
    }

    @Override
    protected void initView() {
        // Add opens the info page with method_type "0" and no patient; taps within one second of
        // the last are dropped.
        RxView.clicks(btnAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/regular/info")
                        .withString("method_type", "0")
                        .withString("regular_type", regularType)
                        .navigation());

        // Inflated with no parent and shown by the adapter whenever the list is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_list_empty, null);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        regularListAdapter = new RegularListAdapter(R.layout.item_regular);
        regularListAdapter.setEmptyView(emptyView);
        // position indexes regularList, which is the list handed to the adapter by setNewData.
        regularListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Regular regular = regularList.get(position);
            switch (view.getId()) {
                //设为默认就诊人
                case R.id.rl_default:
                    // A card number longer than 10 characters blocks setting the default: an
                    // 11-character number is refused, while a 10-character, empty or null number
                    // passes.
                    if (!TextUtils.isEmpty(regular.getRegular_cardno())
                            && regular.getRegular_cardno().length() > 10) {
                        ToastUtils.showToast(getContext(), "该用户就诊卡号有误，请选择其他就诊人");
                        return;
                    }
                    setDefault(regular);
                    break;
                //删除就诊人
                case R.id.rl_delete:
                    // Only the id is passed on; deletion waits for confirmation in the dialog.
                    showDeleteDialog(regular.getRegular_id());
                    break;
                //编辑就诊人
                case R.id.rl_edit:
                    //如果就诊卡号大于10位，则不可编辑
                    if (!TextUtils.isEmpty(regular.getRegular_cardno())
                            && regular.getRegular_cardno().length() > 10) {
                        ToastUtils.showToast(getContext(), "该用户就诊卡号有误，请选择其他就诊人");
                        return;
                    }
                    // Edit sends the whole Regular as a Parcelable with method_type "1", after the
                    // same 10-character card check.
                    ARouter.getInstance()
                            .build("/activity/regular/info")
                            .withParcelable("regular_info", regular)
                            .withString("method_type", "1")
                            .withString("regular_type", regularType)
                            .navigation();
                    break;
            }
        });
        rv.setAdapter(regularListAdapter);
    }

    /**
     * Shows the loading dialog, then fetches the list for regularType. The request is tied to the
     * fragment lifecycle, and regularSuccess calls this again to reload.
     */
    @Override
    protected void initData() {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showLoadingDialog();
        //获取就诊人列表
        mUserApi.getRegularList(regularType)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Regular>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Regular>> model) {
                        List<Regular> lists = model.getData();
                        // Clearing and refilling in place keeps the adapter and the click handler
                        // on the same list.
                        regularList.clear();
                        regularList.addAll(lists);
                        // Five entries hide the add button and four show it, which caps the list
                        // at five from this screen.
                        btnAdd.setVisibility(regularList.size() >= 5 ? View.GONE : View.VISIBLE);
                        regularListAdapter.setNewData(regularList);
                        regularListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish closes the loading dialog after both success and failure.
                        super.onFinish();
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeLoadingDialog();
                    }
                });
    }

    private void setDefault(Regular regular) {
        // Sends the patient id together with the fixed values 1 and "1".
        mUserApi.setRegularDefault(regular.getRegular_id(), 1, "1")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Regular>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Regular> model) {
                        Regular lists = model.getData();
                        // Only the patient whose id matches the server's returned record is
                        // flagged 1, and all others become 0. If the server returns no record, the
                        // flags stay as they were, but the event is still posted.
                        if (lists != null) {
                            for (Regular reg : regularList) {
                                reg.setIs_default(lists.getRegular_id() == reg.getRegular_id() ? 1 : 0);
                            }
                        }
                        // The event reaches regularSuccess, which reloads the list from the
                        // server.
                        EventBus.getDefault().post(new RefreshRegularListEvent(regular));
                        regularListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    /**
     * Confirming deletes and then dismisses the dialog; cancelling only dismisses it.
     */
    private void showDeleteDialog(int id) {
        NoticeDialog.builder().setNotice("您确定要删除此就诊人吗")
                .showDialog(getChildFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        deleteRegular(id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void deleteRegular(int id) {
        mUserApi.deleteRegular(id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> getBaseActivity().showLoadingDialog())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> model) {
                        // Removes only the first entry with a matching id, then rechecks the
                        // five-entry limit so the add button can reappear.
                        for (int i = 0; i < regularList.size(); i++) {
                            if (regularList.get(i).getRegular_id() == id) {
                                regularList.remove(i);
                                break;
                            }
                        }
                        btnAdd.setVisibility(regularList.size() >= 5 ? View.GONE : View.VISIBLE);
                        regularListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getBaseActivity().closeLoadingDialog();
                    }
                });
    }

    // 注册事件
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void regularSuccess(RefreshRegularListEvent event) {
        // Any non-null event triggers a full reload through initData.
        if (event != null) {
            initData();
        }
    }
}
