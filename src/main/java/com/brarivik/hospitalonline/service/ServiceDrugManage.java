/*
 * Drives medication reminders for one user: it fetches the user's drug rules, turns their reminder
 * times into a list, and checks that list once a minute on the handler. onStartCommand takes the
 * user id from the intent or the shared modelUser and loads the rules; onCreate starts the minute
 * loop and registers a receiver. When the current HH:mm matches a listed time, the rules due at
 * that minute are merged into one LocalAlarm that opens DrugRemindActivity through AlarmManager.
 * The receiver reloads the rules on a refresh broadcast and reports a reminder as taken on a close
 * broadcast.
 */
package com.brarivik.hospitalonline.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ModelUser;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.hospitalonline.bean.DrugRule;
import com.brarivik.hospitalonline.bean.LocalAlarm;
import com.brarivik.hospitalonline.service.base.BaseService;
import com.brarivik.hospitalonline.ui.activity.DrugRemindActivity;
import com.brarivik.hospitalonline.utils.PaxzUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 服用药物管理
 */
public class ServiceDrugManage extends BaseService implements Runnable {

    public static final String ACTION_REMIND_TIP_CLOSE = "com.brarivik.paxz.service.drugRemind";
    public static final String ACTION_REMIND_REFRESH = "com.brarivik.paxz.service.drugRemind.refresh";
    public static final String USER_ID = "userId";
    /**
     * Set by onStartCommand before getRemindRules, which sends it as the query key.
     */
    private String userId;
    /**
     * The latest rules from the server, or null after a failed fetch; getAlarmClockInfo reads it
     * to find which drugs are due.
     */
    private List<DrugRule> drugRuleList;

    private AlarmManager alarmManager = null;
    /**
     * A flat list of "HH:mm" strings taken from every rule with reminding on; run compares the
     * current minute against it.
     */
    private List<String> alarmClockTimesList = new ArrayList<>();
    /**
     * Created with the service, so the minute checks run on the looper of the thread that
     * constructed it.
     */
    private Handler handler = new Handler();

    private BroadcastReceiverRemindTip remindTipBR = null;


    @Override
    public void onCreate() {
        super.onCreate();
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        registerRemindTipBR();
        startCheckRemind();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system passes when it recreates a sticky service, so the id
        // then comes from the shared modelUser. Without a usable id, the minute loop is stopped
        // and the service stops itself.
        if (intent == null) {
            ModelUser modelUser = SDKUtils.modelUser;
            if (modelUser == null || modelUser.getId() == null || modelUser.getId() == 0) {
                stopCheckRemind();
                stopSelf();
                LogUtil.e("ServiceDrugManage", "慢病用户id获取失败,用药提醒未启动");
                return START_STICKY;
            }
            userId = String.valueOf(modelUser.getId());
        } else {
            // A missing or zero userId extra also falls back to modelUser; an extra of 42 gives
            // userId "42".
            long userIdLong = intent.getLongExtra(USER_ID, 0);
            if (userIdLong == 0) {
                ModelUser modelUser = SDKUtils.modelUser;
                if (modelUser == null || modelUser.getId() == null || modelUser.getId() == 0) {
                    stopCheckRemind();
                    stopSelf();
                    LogUtil.e("ServiceDrugManage", "慢病用户id获取失败,用药提醒未启动");
                    return START_STICKY;
                }
                userId = String.valueOf(modelUser.getId());
            } else {
                userId = String.valueOf(userIdLong);
            }
        }
        LogUtil.e("ServiceDrugManage", "慢病用户id：" + userId + " 用药提醒启动");
        getRemindRules();
        return START_STICKY;
    }

    private void getRemindRules() {
        PaxzUtils.getPaxzApi()
                .queryRemind(userId)
                .compose(SchedulersUtils.<BaseResultModel<List<DrugRule>>>applySchedulers())
                .subscribe(new ResultHttpResultObserver<List<DrugRule>>() {

                    @Override
                    protected void onSuccess(BaseResultModel<List<DrugRule>> baseModel) {
                        // Each successful fetch replaces both the rules and, through
                        // getAlarmClockTimeArray, the time list.
                        drugRuleList = baseModel.getResultObject();
                        getAlarmClockTimeArray(drugRuleList);

                        for (String s : alarmClockTimesList) {
                            LogUtil.e("启动用药提醒：" + s);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Only the rules are cleared here and the time list keeps its previous
                        // entries. A matching minute then finds no due rule in getAlarmClockInfo
                        // and sets no alarm.
                        drugRuleList = null;
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * 获取闹钟信息
     */
    private void getAlarmClockTimeArray(List<DrugRule> list) {
        // Cleared first so a refetch replaces the old times instead of adding to them; a null or
        // empty list leaves it empty, and run then returns early.
        alarmClockTimesList.clear();
        if (list == null || list.size() == 0) {
            return;
        }
        for (DrugRule drugRule : list) {
            //服药提醒未开启
            if (drugRule.getIs_remind() == 0) {
                continue;
            }
            String reminderTime = drugRule.getReminderTime();
            if (TextUtils.isEmpty(reminderTime)) {
                continue;
            }
            // For example, "08:00,20:00" adds "08:00" and "20:00". A time shared by two rules is
            // listed twice, which the membership check in run tolerates.
            String[] times = reminderTime.split(",");
            alarmClockTimesList.addAll(Arrays.asList(times));
        }
    }


    /**
     * 设置闹钟
     */
    private void setAlarmClock(LocalAlarm localAlarm) {
        LogUtil.e("启动闹钟");
        //新建intent
        Intent intent = new Intent(this, DrugRemindActivity.class);
        //只能同时开启一个提醒页面,之后的只修改提醒页的数据
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putParcelable("drugRemind", localAlarm);
        intent.putExtra("drugRemindBundle", bundle);

        // The request code is the alarm's hash code, so alarms with different hash codes get
        // separate pending intents instead of sharing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                localAlarm.hashCode(), intent, 0);


        //安卓4.4及以上用setWindow方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A trigger time of -1 lies in the past, so the alarm is due at once; run has already
            // decided the timing.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, -1,
                    1, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, -1,
                    1, pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending run stops the minute loop, which otherwise keeps reposting itself.
        stopCheckRemind();
        unregisterRemindTipBR();
    }

    @Override
    public void run() {
        LogUtil.e("检测用药提醒是否到时间");
        if (handler != null) {
            // The check reposts itself for the next whole minute before looking at the time, so an
            // early return does not end the loop.
            Calendar nextCalendar = Calendar.getInstance();
            // This is the delay to the next whole minute: at 10:15:42.300 it is 60000 - 42000 -
            // 300 = 17700 ms, so the next check lands at 10:16:00.000.
            handler.postDelayed(this, 1000 * 60 - nextCalendar.get(Calendar.SECOND) * 1000
                    - nextCalendar.get(Calendar.MILLISECOND));
        }

        if (alarmClockTimesList == null || alarmClockTimesList.size() == 0) {
            return;
        }
        Calendar nowCalendar = Calendar.getInstance();
        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = nowCalendar.get(Calendar.MINUTE);

        StringBuilder hourStringBuilder = new StringBuilder();
        // Zero-padded 24-hour form, so 8:05 becomes "08:05"; list entries only match if they are
        // written the same way.
        hourStringBuilder.append(hour < 10 ? "0" + hour : String.valueOf(hour));
        hourStringBuilder.append(":");
        hourStringBuilder.append(minute < 10 ? "0" + minute : String.valueOf(minute));

        boolean isInRemindList = false;
        for (int i = 0; i < alarmClockTimesList.size(); i++) {
            if (hourStringBuilder.toString().equals(alarmClockTimesList.get(i))) {
                isInRemindList = true;
                break;
            }
        }

        if (isInRemindList) {
            // The list only shows that some rule has this time. getAlarmClockInfo rechecks each
            // rule's switch and date range, and returns null when none applies.
            LocalAlarm localAlarm = getAlarmClockInfo(hourStringBuilder.toString());
            if (localAlarm == null) {
                return;
            }
            // The minute the reminder fired is stored in the alarm so eatDrug can send it back
            // when the reminder is closed.
            localAlarm.setRemindTime(nowCalendar);
            setAlarmClock(localAlarm);
        }
    }

    private boolean checkAlarm(DrugRule drugRule, long now, String hourString) {
        long startTime = drugRule.getDrugFirstTime();
        long endTime = drugRule.getDrugEndTime();
        if (endTime != 0) {
            // 结束日期包含当天整天
            endTime += 86399999L;
        }
        // A rule applies only if reminding is on, now is after the first dose time, the end time
        // is unset (0) or not yet passed, and its reminder string contains this "HH:mm" as a
        // substring.
        return 1 == drugRule.getIs_remind() &&
                now > startTime &&
                (endTime == 0 || now < endTime) &&
                drugRule.getReminderTime() != null &&
                drugRule.getReminderTime().contains(hourString);
    }

    /**
     * 找到提醒的药名
     */
    private LocalAlarm getAlarmClockInfo(String hourString) {
        if (drugRuleList == null || drugRuleList.size() == 0) {
            return null;
        }
        LocalAlarm localAlarm = null;
        long currentTime = System.currentTimeMillis();
        // Due rules are joined in list order: rules named A (id 3) and B (id 7) give content "A,"
        // then "A,B," and ids "3,7," before the trailing commas are cut below.
        for (DrugRule drugRule : drugRuleList) {
            if (!checkAlarm(drugRule, currentTime, hourString)) {
                continue;
            }
            if (localAlarm == null) {
                localAlarm = new LocalAlarm();
                localAlarm.setRemindContent(drugRule.getDrugName() + ",");
                localAlarm.setIds(drugRule.getId() + ",");
            } else {
                localAlarm.setIds(localAlarm.getIds() + drugRule.getId() + ",");
                localAlarm.setRemindContent(localAlarm.getRemindContent() + drugRule.getDrugName() + ",");
            }
        }
        if (localAlarm != null) {
            // Drops the final comma added with each rule, leaving "A,B" and "3,7".
            localAlarm.setRemindContent(localAlarm.getRemindContent().substring(0, localAlarm.getRemindContent().length() - 1));
            localAlarm.setIds(localAlarm.getIds().substring(0, localAlarm.getIds().length() - 1));
        }
        return localAlarm;
    }

    /**
     * 检测是否需要提醒
     */
    private void startCheckRemind() {
        if (handler != null) {
            Calendar calendar = Calendar.getInstance();
            int second = calendar.get(Calendar.SECOND);
            // At 42 s the first check waits 18 s. Milliseconds are ignored, so 10:15:42.300 gives
            // a first run at 10:16:00.300, and run then realigns to whole minutes. At 0 s it waits
            // a full minute.
            int delaySecond = 60 - second;
            LogUtil.e("启动时间：" + second + " 延迟" + delaySecond + "秒执行");
            handler.postDelayed(this, 1000 * delaySecond);
        }
    }

    private void stopCheckRemind() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    private void registerRemindTipBR() {
        if (remindTipBR == null) {
            remindTipBR = new BroadcastReceiverRemindTip();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REMIND_TIP_CLOSE);
        intentFilter.addAction(ACTION_REMIND_REFRESH);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. Before Android 13
        // there is no export flag, so the senders must hold the app's own signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(remindTipBR, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(remindTipBR, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void unregisterRemindTipBR() {
        if (remindTipBR != null) {
            unregisterReceiver(remindTipBR);
        }
    }

    private class BroadcastReceiverRemindTip extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (ACTION_REMIND_TIP_CLOSE.equals(intent.getAction())) {
                LogUtil.e("点击确定");
                // The bundle is read under the same "drugRemindBundle" key that setAlarmClock
                // uses, with the LocalAlarm inside it under "drugRemind".
                Bundle bundle = intent.getBundleExtra("drugRemindBundle");
                eatDrug(bundle);
            } else if (ACTION_REMIND_REFRESH.equals(intent.getAction())) {
                // Refetching rebuilds the time list, so changed reminder settings apply from the
                // next minute check.
                getRemindRules();
            }
        }
    }

    private void eatDrug(Bundle bundle) {
        LocalAlarm localAlarm = bundle.getParcelable("drugRemind");
        // Without a stored alarm or ids, no close request is sent.
        if (localAlarm == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        String ids = localAlarm.getIds();
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        paramsMap.put("recordId", ids);
        Calendar remindTime = localAlarm.getRemindTime();
        int hour = remindTime.get(Calendar.HOUR_OF_DAY);
        int minute = remindTime.get(Calendar.MINUTE);
        String time;
        // Only the minute is padded, so 8:05 becomes "8:05", unlike the "08:05" form that run
        // matches against.
        if (minute < 10) {
            time = hour + ":0" + minute;
        } else {
            time = hour + ":" + minute;
        }
        // closeRemind receives the comma-joined rule ids and the reminder minute; a failure is
        // ignored.
        PaxzUtils.getPaxzApi()
                .closeRemind(ids, time)
                .compose(SchedulersUtils.<BaseResultModel<String>>applySchedulers())
                .subscribe(new ResultHttpResultObserver<String>() {

                    @Override
                    protected void onSuccess(BaseResultModel<String> baseModel) {
                        LogUtil.e("关闭提醒：" + baseModel.getResultObject());
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }
}
