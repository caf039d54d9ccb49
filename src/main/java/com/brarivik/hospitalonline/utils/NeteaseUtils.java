/*
 * Manages the current patient's IM session. initNetease reads the patient saved under the stored
 * patient id and logs in. login watches for the account being kicked out and records the account
 * on success, and logout clears it. The recorded account gates the unread count, which is summed
 * from recent sessions, and toChatActivity stores the doctor's name in NimUIKit.displayName before
 * routing to the chat page.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.ui.activity.NeteaseLogoutActivity;
import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.brarivik.hospitalonline.uikit.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 网易云信: 当前患者的 IM 账号登录/退出, 未读消息数 (无 IM 服务器, 见 NIM 的替身)
 */
public class NeteaseUtils {

    /**
     * Set only by a successful login and cleared by logout; null means not logged in.
     */
    private static String account;
    /**
     * Holds the last unread total written by getUnReadCount's query callback.
     */
    private static int unread;

    /**
     * 账号在其他设备登录 (被踢下线): 退出云信并打开下线通知
     */
    private static final Observer<StatusCode> onlineStatus = status -> {
        if (status == StatusCode.KICKOUT) {
            // logout runs first, so the account and unread count are cleared before the notice
            // page opens.
            logout();
            NeteaseLogoutActivity.toNeteaseLogoutActivity(SDKUtils.mContext, "您的账号已在其他设备登录，请重新登录");
        }
    };

    /**
     * 用本地保存的当前患者的云信账号登录
     */
    public static void initNetease(Context context) {
        Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(context, "patient_id"));
        // With no saved patient, nothing happens.
        if (patient != null) {
            login(patient.getNetease_id(), patient.getNetease_token());
        }
    }

    public static void login(String accid, String token) {
        if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(token)) {
            LogUtils.e("NeteaseUtils", "没有云信账号");
            return;
        }
        // The kick-out observer is registered before logging in, so it is already active once the
        // login completes.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, true);
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, token)).setCallback(new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
                // Only success records the account; a failure leaves the previous value.
                if (code == ResponseCode.RES_SUCCESS) {
                    account = accid;
                } else {
                    LogUtils.e("NeteaseUtils", "云信登录失败: " + code);
                }
            }
        });
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        account = null;
        // Reset so the next login starts from 0 rather than the old account's total.
        unread = 0;
    }

    /**
     * 已登录时最近会话的未读数之和; 每次调用重新统计, 返回上次统计的结果
     */
    public static int getUnReadCount() {
        // When not logged in, gives 0 without querying.
        if (account == null) {
            return 0;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A null result, such as from a failed query, stores 0; otherwise, for example,
                // sessions with 2 and 3 unread store 5.
                int sum = 0;
                if (result != null) {
                    for (RecentContact recent : result) {
                        sum += recent.getUnreadCount();
                    }
                }
                unread = sum;
            }
        });
        // Returns the stored value as it is at this point, which the query above may not have
        // updated yet.
        return unread;
    }

    /**
     * 打开与医生的问诊会话 (/activity/chat/message), finishTime 为问诊结束时间 (秒)
     */
    /** The history lists' form: no consultation time limit is known there. */
    public static void toChatActivity(String account, String doctorName, String regularId, String category, long finishTime,
                                      String aptId, long diagnoseStartTime, boolean remote, IMMessage anchor) {
        // Passes time type 0 and narrows diagnoseStartTime to int by cast.
        toChatActivity(account, doctorName, regularId, category, finishTime, aptId, 0, (int) diagnoseStartTime, remote, anchor);
    }

    public static void toChatActivity(String account, String doctorName, String regularId, String category, long finishTime,
                                      String aptId, int timeType, int diagnoseStartTime, boolean remote, IMMessage anchor) {
        SessionCustomization customization = new SessionCustomization();
        customization.doctorName = doctorName;
        customization.regularId = regularId;
        customization.category = category;
        // finishTime is carried as the session's diagnose_time.
        customization.diagnose_time = finishTime;
        customization.aptId = aptId;
        customization.time_type = timeType;
        customization.diagnose_start_time = diagnoseStartTime;
        // Set before navigation so that UserInfoHelper.getUserTitleName returns the doctor's name
        // from now on.
        NimUIKit.displayName = doctorName;
        // The chat page receives the account, customization, anchor message and remote flag under
        // these extra keys.
        ARouter.getInstance().build("/activity/chat/message")
                .withString("accountId", account)
                .withSerializable("session_customization", customization)
                .withSerializable("anchor", anchor)
                .withBoolean("remote", remote)
                .navigation();
    }
}
