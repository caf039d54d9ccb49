/*
 * Keeps one shared instance that fetches a user's record by phone through FHApi and opens one of
 * two screens depending on the answer. getInstance creates the instance on first use and replaces
 * its stored context whenever a non-null one is passed, so later navigation uses the context from
 * the most recent call. startFH takes the phone from SDKUtils.modelUser and does nothing when that
 * is null. getUer hands the record to TestDataUtil.saveBascInfo, then opens FHBaseInfoActivity
 * when the expected time is empty, or FHMainActivity otherwise.
 */
package com.brarivik.fh_module.ui;

import android.content.Context;
import android.text.TextUtils;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.ui.activity.FHBaseInfoActivity;
import com.brarivik.fh_module.ui.activity.FHMainActivity;
import com.brarivik.fh_module.utils.TestDataUtil;

public class FhManager {
    private static FhManager instance;
    private Context mContext;
    private FHApi fhApi = RetrofitClient.getInstance().create(FHApi.class);

    /**
     * A null context keeps whatever context was stored before, so a first call with null creates
     * the instance with a null context.
     */
    public static FhManager getInstance(Context context) {
        if (instance == null) {
            instance = new FhManager(context);
        }
        if (context != null) {
            instance.setContext(context);
        }
        return instance;
    }

    public void startFH(){
        if (SDKUtils.modelUser != null) {
           getUer(SDKUtils.modelUser.getMobilePhone());
        }
    }

    private FhManager(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Each call sends a new request, and a failure only shows its message as a toast.
     */
    public void getUer(String phone){
        fhApi.getFHUserInfo(phone)
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<FHUserInfo>(){
                    @Override
                    protected void onSuccess(BaseDataModel<FHUserInfo> baseDataModel) {
                        // The record is stored under SDKUtils.modelUser's phone, not the phone
                        // argument, so the two keys differ if a caller passes another number.
                        TestDataUtil.saveBascInfo(SDKUtils.modelUser.getMobilePhone(),baseDataModel.getData());
                        if (TextUtils.isEmpty(baseDataModel.getData().getExpected_time())) {
                            FHBaseInfoActivity.newInstance(mContext,phone);

                        }else {
                            FHMainActivity.newInstance(mContext);
                            // When the request came from the form screen, that screen is finished
                            // once the main screen starts. The stored context then becomes the
                            // application context, so the singleton no longer holds the finished
                            // activity.
                            if (mContext instanceof FHBaseInfoActivity) {
                                ((FHBaseInfoActivity) mContext).finish();
                                mContext = mContext.getApplicationContext();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
