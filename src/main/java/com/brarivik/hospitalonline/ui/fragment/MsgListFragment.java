/*
 * Shows one newest-first list that mixes server notifications with consultation chat messages; the
 * routed msg_type decides which of the two sources are loaded. getServerMsgList converts each
 * server page into serverMessageList. getAptMsgList builds chat_type 1 items straight into
 * contactMessageList, then after a delay queryRecentContacts and apt2Message match IM recent
 * contacts to add chat_type 2 items. refreshMessageList rebuilds messageList, the adapter's
 * backing list, from both lists. Pull-to-refresh, load-more, EventBus events and the IM receive
 * observer reset or adjust the shared page counters, flags and lists before calling back into
 * getMessageList or refreshMessageList. Delete mode runs through MessageDeleteEvent, and a tap on
 * an item opens a screen through ARouter chosen by the item's type.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Appointment;
import com.brarivik.hospitalonline.bean.AptMessage;
import com.brarivik.hospitalonline.bean.CommonMessage;
import com.brarivik.hospitalonline.bean.MessageDeleteInfo;
import com.brarivik.hospitalonline.bean.ServerMsg;
import com.brarivik.hospitalonline.bean.event.ChatMessageUpdateEvent;
import com.brarivik.hospitalonline.bean.event.ContactMsgClearEvent;
import com.brarivik.hospitalonline.bean.event.MessageDeleteEvent;
import com.brarivik.hospitalonline.bean.event.MessageReadEvent;
import com.brarivik.hospitalonline.bean.event.RefreshUnreadEvent;
import com.brarivik.hospitalonline.http.api.AppointmentApi;
import com.brarivik.hospitalonline.http.api.CommentApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.MsgListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.utils.NeteaseUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.SlideRecyclerView;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgListFragment extends BaseFragment {
    @BindView(R.id.rv)
    SlideRecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindDrawable(R.drawable.icon_evaluation_multi_normal)
    Drawable normal;
    @BindDrawable(R.drawable.icon_evaluation_multi_selected)
    Drawable select;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_all_select)
    LinearLayout llSelect;
    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect;
    /**
     * Built over messageList, so the adapter shows whatever that list holds; every change to
     * messageList below is followed by notifyDataSetChanged to redraw it.
     */
    private MsgListAdapter msgListAdapter;
    /**
     * True while the list shows check boxes for deleting. The delete button flips it, and
     * onMessageDelete sets it from MessageDeleteEvent.
     */
    private boolean showDelete = false;
    /**
     * Select-all state. refreshMessageList copies it onto every rebuilt item, so pages that load
     * while it is true arrive already checked.
     */
    private boolean isAllSelect = false;
    /**
     * The adapter's data. refreshMessageList rebuilds it from the two source lists below; single
     * deletes and batch deletes also remove entries from it directly.
     */
    private List<CommonMessage> messageList = new ArrayList<>();
    /**
     * Converted server notifications, built up page by page. Only pull-to-refresh, messageReadAll
     * and messageUpdate clear it.
     */
    private List<CommonMessage> serverMessageList = new ArrayList<>();
    /**
     * Consultation items from two paths: chat_type 1 rows built in getAptMsgList and chat_type 2
     * rows matched to IM contacts in apt2Message. It is cleared whenever the first consultation
     * page loads.
     */
    private List<CommonMessage> contactMessageList = new ArrayList<>();

    private CommentApi mCommentApi = RetrofitClient.getInstance().create(CommentApi.class);
    /**
     * Server paging: a page holds 50 rows, and serverMsgLoadMore turns false once a page comes
     * back shorter than serverMsgSize, e.g. 30 of 50.
     */
    private int serverMsgPage = 1;
    private int serverMsgSize = 50;
    private boolean serverMsgLoadMore = true;

    /**
     * Consultation paging works the same way as server paging, with its own counter, size and
     * flag.
     */
    private int aptMsgPage = 1;
    private int aptMsgSize = 50;
    private boolean aptMsgLoadMore = true;
    /**
     * In combined mode refreshMessageList redraws the adapter only after this is true. Every
     * completion path of the consultation side sets it, so server results alone do not redraw the
     * combined list until consultation loading has finished at least once.
     */
    private boolean aptLoadFinish = false;

    /**
     * Raw consultation rows as received, cleared together with contactMessageList on the first
     * page.
     */
    private List<AptMessage> localAptMessageList = new ArrayList<>();

    private AppointmentApi appointmentApi = RetrofitClient.getInstance().create(AppointmentApi.class);


    // 为空时同时加载服务消息和问诊消息，为"4"时只加载问诊消息，其他只加载服务消息
    @Autowired(name = "msg_type")
    String type;
    /**
     * Counts refreshMessageList calls in combined mode; at the second call the loading dialog
     * closes, the list becomes visible and the count goes back to 0.
     */
    private int apiCount = 0;//当前请求次数

    /**
     * Type codes compared with CommonMessage.type. The first three come from the server's
     * info_type, and CONTACT is assigned to consultation items built here.
     */
    private final String DEFAULT = "1";
    private final String EVALUATION = "2";
    private final String ANNOUNCEMENT = "3";
    private final String CONTACT = "4";

    /**
     * aptId of the chat that is currently open, set from ContactMsgClearEvent; incoming IM
     * messages for this aptId update the time but do not raise the unread count.
     */
    private String currentContactAptId;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_msg_list;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        msgListAdapter = new MsgListAdapter(R.layout.msg_list_item, messageList);
        rv.setAdapter(msgListAdapter);
        msgListAdapter.setShowCheck(showDelete);
        // The empty view appears when messageList has no rows; the header below is added only in
        // combined mode, when type is empty.
        View mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_no_msg, null);
        msgListAdapter.setEmptyView(mEmptyView);
        if (TextUtils.isEmpty(type)) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.message_empty_view, (ViewGroup) rv.getParent(), false);
            msgListAdapter.addHeaderView(headerView);
        }
        msgListAdapter.bindToRecyclerView(rv);
        msgListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // The size check skips taps whose position no longer exists, e.g. after a row was
            // removed but before the view was redrawn.
            if (messageList.size() > i) {
                CommonMessage item = messageList.get(i);
                if (view.getId() == R.id.ll_item) {
                    // In delete mode a tap toggles the row's check box. The loop then recomputes
                    // select-all: it stops at the first unchecked row, so [checked, unchecked,
                    // checked] gives false. On an empty list the loop does not run and isAllSelect
                    // keeps its old value.
                    if (showDelete) {
                        item.isCheck = !item.isCheck;
                        for (CommonMessage msg : messageList) {
                            isAllSelect = msg.isCheck;
                            if (!msg.isCheck) {
                                break;
                            }
                        }
                        ivAllSelect.setImageDrawable(isAllSelect ? select : normal);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Outside delete mode, the type picks the action. DEFAULT marks the row
                        // read and opens the report detail from reportType and reportId;
                        // EVALUATION opens the announcement page with the whole item.
                        switch (item.type) {
                            case DEFAULT:
                                changeReadStatus(item);
                                PaxzUtils.toReportDetailActivity(getContext(), item.reportType, item.reportId);
                                break;
                            case EVALUATION:
                                ARouter.getInstance().build("/activity/announcement")
                                        .withParcelable("msg_detail", item)
                                        .navigation();
                                changeReadStatus(item);
                                break;
                            case ANNOUNCEMENT:
                                // ANNOUNCEMENT rows with no link, or with an empty link type, open
                                // the announcement page; otherwise the link type picks a screen,
                                // and unknown link types fall back to the announcement page too.
                                if (item.toLink == null || TextUtils.isEmpty(item.toLink.getType())) {
                                    ARouter.getInstance().build("/activity/announcement")
                                            .withParcelable("msg_detail", item)
                                            .navigation();
                                } else {
                                    switch (item.toLink.getType()) {
                                        case "appointment":
                                            ARouter.getInstance().build("/activity/appointment/detail")
                                                    .withString("appointment_id", item.toLink.getId())
                                                    .navigation();
                                            break;
                                        case "return_serveys":
                                            ARouter.getInstance().build("/activity/evaluation/manage")
                                                    .withInt("type", 0)
                                                    .navigation();
                                            break;
                                        case "follow_serveys":
                                            ARouter.getInstance().build("/activity/evaluation/manage")
                                                    .withInt("type", 1)
                                                    .navigation();
                                            break;
                                        case "follow_serveys_detail":
                                            // Opens the follow-up feedback page in the in-app web
                                            // view. The URL carries the link id and the current
                                            // MyApp.token; its host is the setting h5.host
                                            // where it is given.
                                            String url = System.getProperty("h5.host", "https://portal.example/") + "#/followVisit?id=" + item.toLink.getId() + "&token=" + MyApp.token;
                                            ARouter.getInstance().build("/activity/web")
                                                    .withInt("web_type", 0)
                                                    .withInt("type_id", 2)
                                                    .withString("web_title", "随访反馈")
                                                    .withString("web_url", url)
                                                    .navigation();
                                            break;
                                        case "exclusive_survey":
                                            ARouter.getInstance().build("/activity/exclusive/evaluation")
                                                    .navigation();
                                            break;
                                        case "offlineappointment":
                                            ARouter.getInstance().build("/activity/appointment/manage")
                                                    .withInt("index", 1)
                                                    .navigation();
                                            break;
                                        default:
                                            ARouter.getInstance().build("/activity/announcement")
                                                    .withParcelable("msg_detail", item)
                                                    .navigation();
                                            break;
                                    }
                                }
                                // The read call runs after navigation for every ANNOUNCEMENT
                                // branch, so the row is marked read whichever page opened.
                                changeReadStatus(item);
                                break;
                            case CONTACT:
                                // Consultation rows make no read call here; getAppointment and
                                // then checkAppointment decide where to go and clear the unread
                                // count.
                                getAppointment(item);
                                break;
                        }
                    }
                } else if (view.getId() == R.id.tv_read) {
                    // Swipe-menu "read": rows backed by an IM recent contact clear their count
                    // locally and in the IM SDK and close the menu at once. All other rows go
                    // through the server's readMsg, which closes the menu only on success.
                    if (item.type.equals(CONTACT) && item.recentContact != null) {
                        item.unReadCount = 0;
                        msgListAdapter.notifyDataSetChanged();
                        NIMClient.getService(MsgService.class).clearUnreadCount(item.accountId, SessionTypeEnum.P2P);
                        if (rv != null) {
                            rv.closeMenu();
                        }
                    } else {
                        changeReadStatus(item);
                    }
                } else if (view.getId() == R.id.tv_delete) {
                    // The row is read and passed to deleteMessage before adapter.remove takes it
                    // out of messageList, which the adapter shares; reversing the two calls would
                    // delete the neighbouring row.
                    deleteMessage(messageList.get(i));
                    adapter.remove(i);
                }
            }
        });
        // Blocking the list while it refreshes or loads keeps taps off rows while messageList is
        // being cleared and rebuilt.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        // Resets both page counters and load-more flags, empties all three lists and reloads. The
        // RefreshUnreadEvent posted here also reaches messageRead in this class, where an event
        // with no type changes no counts and only redraws.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            serverMsgPage = 1;
            aptMsgPage = 1;
            messageList.clear();
            serverMessageList.clear();
            contactMessageList.clear();
            serverMsgLoadMore = true;
            aptMsgLoadMore = true;
            getMessageList();
            EventBus.getDefault().post(new RefreshUnreadEvent());
        });
        // Load-more runs only when the user pulls up, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The guard stops load-more once the sources for this mode are used up: both sources
            // in combined mode, the consultation flag for CONTACT, and the server flag for every
            // other type.
            if (TextUtils.isEmpty(type)) {
                if (!aptMsgLoadMore && !serverMsgLoadMore) {
                    ToastUtils.showToast(getContext(), "已经没有更多消息了哦");
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }
            } else {
                if (DEFAULT.equals(type)) {
                    if (!serverMsgLoadMore) {
                        ToastUtils.showToast(getContext(), "已经没有更多消息了哦");
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                        return;
                    }
                } else if (CONTACT.equals(type)) {
                    if (!aptMsgLoadMore) {
                        ToastUtils.showToast(getContext(), "已经没有更多消息了哦");
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                        return;
                    }
                } else {
                    if (!serverMsgLoadMore) {
                        ToastUtils.showToast(getContext(), "已经没有更多消息了哦");
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                        return;
                    }
                }
            }
            // Both counters advance in every mode; a source whose flag is false is skipped inside
            // its own loader, so its counter moving on sends no request.
            serverMsgPage++;
            aptMsgPage++;
            getMessageList();
        });
        // throttleFirst drops repeat clicks within one second. The toggle is then written onto
        // every row and the icon.
        RxView.clicks(llSelect).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    isAllSelect = !isAllSelect;
                    ivAllSelect.setImageDrawable(isAllSelect ? select : normal);
                    for (CommonMessage msg : messageList) {
                        msg.isCheck = isAllSelect;
                    }
                    if (msgListAdapter != null) {
                        msgListAdapter.notifyDataSetChanged();
                    }
                });
        // Batch delete removes checked rows from messageList through the iterator, which avoids
        // ConcurrentModificationException during the loop. IM-backed rows are deleted in the SDK
        // right away, other consultation rows go into chat_info_id and server notifications into
        // info_list.
        RxView.clicks(tvDelete).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    List<Integer> delList = new ArrayList<>();
                    List<Integer> delRead = new ArrayList<>();
                    boolean anyChecked = false;
                    Iterator<CommonMessage> iterator = messageList.iterator();
                    while (iterator.hasNext()) {
                        CommonMessage msg = iterator.next();
                        if (msg != null && msg.isCheck) {
                            if (msg.type.equals(CONTACT) && msg.recentContact != null) {
                                NIMClient.getService(MsgService.class).deleteRecentContact(msg.recentContact);
                            } else if (msg.type.equals(CONTACT)) {
                                delRead.add(msg.id);
                            } else {
                                delList.add(msg.id);
                            }
                            iterator.remove();
                            anyChecked = true;
                        }
                    }
                    MessageDeleteInfo info = new MessageDeleteInfo();
                    // With select-all on, the request carries only check_all and no id lists.
                    if (isAllSelect) {
                        info.setCheck_all("1");
                    } else {
                        info.setInfo_list(delList);
                        info.setChat_info_id(delRead);
                    }
                    // With no ids to send, nothing goes to the server. If only IM-backed rows were
                    // checked, delete mode still ends; if nothing was checked, a toast asks for a
                    // selection and delete mode stays on.
                    if (delList.isEmpty() && delRead.isEmpty()) {
                        if (anyChecked) {
                            showDelete = !showDelete;
                            EventBus.getDefault().post((new MessageDeleteEvent(showDelete)));
                            if (msgListAdapter != null) {
                                msgListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        ToastUtils.showToast(getContext(), "请勾选要删除的消息");
                        return;
                    }
                    // The rows were already removed locally, so a failed request only goes
                    // unreported: onFail shows nothing and the rows stay gone until the next
                    // reload.
                    mCommentApi.deleteInfo(info)
                            .compose(SchedulersUtils.applySchedulers())
                            .compose(bindToLifecycle())
                            .subscribe(new HttpResultObserver<String>() {
                                @Override
                                protected void onSuccess(BaseCallModel<String> model) {
                                    ToastUtils.showToast(getContext(), "删除成功");
                                    EventBus.getDefault().post(new RefreshUnreadEvent());
                                }

                                @Override
                                protected void onFail(String message) {

                                }
                            });
                    // Delete mode flips as soon as the request is sent, not when it answers. The
                    // posted MessageDeleteEvent also reaches onMessageDelete here, which hides the
                    // bar and clears all checks.
                    showDelete = !showDelete;
                    EventBus.getDefault().post((new MessageDeleteEvent(showDelete)));
                    if (msgListAdapter != null) {
                        msgListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Deletes one row from the swipe menu. IM-backed rows with chat_type 1 only post a read event;
     * other IM-backed rows delete the recent contact in the SDK; rows without a recent contact go
     * to the server.
     */
    private void deleteMessage(CommonMessage item) {
        if (item != null) {
            if (item.type.equals(CONTACT) && item.recentContact != null) {
                if (item.chat_type == 1) {
                    RefreshUnreadEvent event = new RefreshUnreadEvent();
                    event.setMessageId(item.id);
                    event.setType("1");
                    EventBus.getDefault().post(event);
                } else {
                    NIMClient.getService(MsgService.class).deleteRecentContact(item.recentContact);
                }
            } else {
                // Exactly one id goes into one of the two lists. info_list is set to null instead
                // of an empty list when the row is a consultation row.
                List<Integer> delList = new ArrayList<>();
                List<Integer> delRead = new ArrayList<>();
                if (item.type.equals(CONTACT)) {
                    delRead.add(item.id);
                } else {
                    delList.add(item.id);
                }
                MessageDeleteInfo info = new MessageDeleteInfo();
                if (delList.size() > 0) {
                    info.setInfo_list(delList);
                } else {
                    info.setInfo_list(null);
                }
                info.setChat_info_id(delRead);
                // On success the RefreshUnreadEvent with type "1" and this id makes messageRead
                // zero the unread count of rows with the same id.
                mCommentApi.deleteInfo(info)
                        .compose(SchedulersUtils.applySchedulers())
                        .subscribe(new HttpResultObserver<String>() {
                            @Override
                            protected void onSuccess(BaseCallModel<String> model) {
                                RefreshUnreadEvent event = new RefreshUnreadEvent();
                                event.setMessageId(item.id);
                                event.setType("1");
                                EventBus.getDefault().post(event);
                            }

                            @Override
                            protected void onFail(String message) {

                            }
                        });
            }
        }
    }

    /**
     * Loads the appointment for the row's aptId and runs checkAppointment once for each returned
     * entry whose apt_id equals it. A load failure only shows a toast.
     */
    private void getAppointment(CommonMessage item) {
        appointmentApi.getAppointmentInfo(item.aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<Appointment>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<Appointment>> model) {
                        List<Appointment> appointments = model.getData();
                        if (appointments != null && appointments.size() > 0) {
                            for (Appointment appointment : appointments) {
                                if (appointment.getApt_id().equals(item.aptId)) {
                                    checkAppointment(item, appointment);
                                    if (rv != null) {
                                        rv.closeMenu();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), "获取问诊信息失败");
                    }

                });
    }

    /**
     * The server answers with a number. 1 redraws and opens the appointment message list with
     * aptId and category. 2 opens the IM chat, anchored on an empty message with time 0, then
     * clears the unread count locally and in the SDK. Any other value does nothing.
     */
    private void checkAppointment(CommonMessage item, Appointment appointment) {
        appointmentApi.checkAppointment(item.aptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> model) {
                        if (model.getData() == 1) {
                            if (msgListAdapter != null) {
                                msgListAdapter.notifyDataSetChanged();
                            }
                            ARouter.getInstance().build("/activity/appointment_message_list").
                                    withString("appointment_id", item.aptId)
                                    .withString("CATEGORY", item.category)
                                    .navigation();
                        } else if (model.getData() == 2) {
                            IMMessage msg = MessageBuilder.createEmptyMessage(item.accountId, SessionTypeEnum.P2P, 0);
                            NeteaseUtils.toChatActivity(item.accountId, item.doctorName, item.regularId
                                    , item.category, item.finishTime, item.aptId, appointment.getTime_type()
                                    , appointment.getDiagnose_start_time(), true, msg);
                            item.unReadCount = 0;
                            NIMClient.getService(MsgService.class).clearUnreadCount(item.accountId, SessionTypeEnum.P2P);
                            msgListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), "该预约单异常");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void initData() {
        // The list stays hidden and the loading dialog stays up until refreshMessageList reveals
        // the list.
        rv.setVisibility(View.INVISIBLE);
        if (getBaseActivity() != null)
            getBaseActivity().showLoadingDialog();
        getMessageList();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        EventBus.getDefault().post(new ContactMsgClearEvent(null));
    }

    @Override
    public void onDestroy() {
        // The same observer instance is registered on every combined or CONTACT load, and this
        // single unregister call removes it.
        registerObservers(false);
        super.onDestroy();
    }

    /**
     * Combined mode starts the server and consultation requests side by side and listens for IM
     * messages. CONTACT mode loads only consultation rows and other types only server rows, each
     * returning early with a toast when its source is used up.
     */
    private void getMessageList() {
        if (TextUtils.isEmpty(type)) {
            refreshLayout.setEnableLoadMore(true);
            getServerMsgList();
            getAptMsgList();
            registerObservers(true);
        } else {
            if (CONTACT.equals(type)) {
                if (!aptMsgLoadMore) {
                    ToastUtils.showToast(getContext(), "已经没有更多消息了哦");
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }
                refreshLayout.setEnableLoadMore(true);
                getAptMsgList();
                registerObservers(true);
            } else {
                if (!serverMsgLoadMore) {
                    ToastUtils.showToast(getContext(), "已经没有更多消息了哦");
                    refreshLayout.setEnableLoadMore(false);
                    return;
                }
                refreshLayout.setEnableLoadMore(true);
                getServerMsgList();
            }
        }
    }

    private void changeReadStatus(CommonMessage messageDetail) {
        // The id is sent only when it is positive, e.g. 0 becomes null, leaving aptId to identify
        // the row. On success the row's count is zeroed, the menu closes and a RefreshUnreadEvent
        // with type "1" and the id is posted.
        mCommentApi.readMsg(messageDetail.id > 0 ? messageDetail.id : null, messageDetail.aptId)
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Object> model) {
                        messageDetail.unReadCount = 0;
                        msgListAdapter.notifyDataSetChanged();
                        if (rv != null) {
                            rv.closeMenu();
                        }
                        RefreshUnreadEvent event = new RefreshUnreadEvent();
                        event.setMessageId(messageDetail.id);
                        event.setType("1");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onFail(String message) {
                    }
                });
    }

    // 获取问诊消息
    private void getAptMsgList() {
        // Ending the refresh and load-more indicators here keeps the spinner from staying up when
        // there is nothing more to fetch.
        if (!aptMsgLoadMore) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            return;
        }
        mCommentApi.getAptMessageList(aptMsgPage, aptMsgSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<AptMessage>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<AptMessage>> model) {
                        // A null payload counts as an empty page, so later steps still run and the
                        // short page turns the load-more flag off.
                        List<AptMessage> aptMessages = model.getData() != null ? model.getData() : new ArrayList<AptMessage>();
                        // Both lists are cleared only when the first page loads, so consultation
                        // pages build up like serverMessageList until a refresh.
                        if (aptMsgPage == 1) {
                            localAptMessageList.clear();
                            contactMessageList.clear();
                        }
                        localAptMessageList.addAll(aptMessages);
                        // Rows are taken in server order, and the loop stops at the first row
                        // whose chat_status is not "1", even if later rows on the page have it.
                        // Only chat_type 1 rows become items here; chat_type 2 rows are built in
                        // apt2Message.
                        for (AptMessage aptMessage : aptMessages) {
                            // 遇到第一条状态不为"1"的消息即停止处理
                            if (TextUtils.isEmpty(aptMessage.getChat_status()) || !aptMessage.getChat_status().equals("1")) {
                                break;
                            }
                            if (aptMessage.getChat_type() == 1) {
                                CommonMessage item = new CommonMessage();
                                item.type = "4";
                                int type = -1;
                                String category = "";
                                String typeStr;
                                // Category codes map to labels in two steps: "4" to 0 (audio), "3"
                                // to 1 (image and text), "5" to 2 (prescription). Any other code,
                                // or none, leaves category empty, and the sentence below then
                                // names no service.
                                if (!TextUtils.isEmpty(aptMessage.getCategory())) {
                                    typeStr = aptMessage.getCategory();
                                    switch (typeStr) {
                                        case "4":
                                            type = 0;
                                            break;
                                        case "3":
                                            type = 1;
                                            break;
                                        case "5":
                                            type = 2;
                                            break;
                                    }
                                    switch (type) {
                                        case 0:
                                            category = "音频问诊";
                                            break;
                                        case 1:
                                            category = "图文问诊";
                                            break;
                                        case 2:
                                            category = "开药门诊";
                                            break;
                                    }
                                }
                                item.content = "你好，" + aptMessage.getDept_name() + aptMessage.getDoctor_identity_desc() + aptMessage.getDoctor_name() + "已经回复了您的" + category + "，请点击查看详细内容";
                                item.title = "问诊消息";
                                item.iconResId = R.drawable.icon_contact_msg_square;
                                item.category = aptMessage.getCategory();
                                item.regularId = String.valueOf(aptMessage.getRegular_id());
                                item.finishTime = aptMessage.getDiagnose_time();
                                item.aptId = aptMessage.getApt_id();
                                item.doctorName = aptMessage.getDoctor_name();
                                item.chat_type = aptMessage.getChat_type();
                                // send_time is in seconds, and multiplying by 1000L turns it into
                                // milliseconds as a long, e.g. 1500 becomes 1500000, matching the
                                // server rows' time scale.
                                item.time = aptMessage.getSend_time() * 1000L;
                                item.id = aptMessage.getChat_id();
                                // A row marked read with if_read "1" shows 0; otherwise the
                                // server's unread_count is used.
                                item.unReadCount = "1".equals(aptMessage.getIf_read()) ? 0 : aptMessage.getUnread_count();
                                contactMessageList.add(item);
                            }
                        }
                        // Success does not redraw here. The delayed queryRecentContacts call adds
                        // chat_type 2 rows and then calls refreshMessageList.
                        queryRecentContacts(aptMessages);
                        if (aptMessages == null || aptMessages.size() < aptMsgSize) {
                            aptMsgLoadMore = false;
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the list is redrawn at once with what it already holds, and
                        // again after the delayed recent-contact query finishes.
                        aptLoadFinish = true;
                        queryRecentContacts(null);
                        refreshMessageList();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    // 获取服务消息
    private void getServerMsgList() {
        // The same early exit as for consultation rows, ending the indicators when no further
        // server page exists.
        if (!serverMsgLoadMore) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // type goes to the server as the filter; in combined mode it is empty or null.
        mCommentApi.getServerInformationList(type, serverMsgPage, serverMsgSize)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<ServerMsg>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<ServerMsg>> model) {
                        List<ServerMsg> serverMsgs = model.getData();
                        // 服务消息转换为通用消息格式
                        serverMsg2Message(serverMsgs);
                        refreshMessageList();
                        // A null payload also ends paging, just as a short page does.
                        if (serverMsgs == null || serverMsgs.size() < serverMsgSize) {
                            serverMsgLoadMore = false;
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failure adds no rows but still calls refreshMessageList, so apiCount
                        // advances and the loading dialog can close.
                        serverMsg2Message(null);
                        refreshMessageList();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    // 服务消息转换为通用消息格式
    private void serverMsg2Message(List<ServerMsg> serverMsgs) {
        if (serverMsgs == null) {//获取失败时不添加数据
            return;
        }
        for (int i = 0; i < serverMsgs.size(); i++) {
            ServerMsg serverMsg = serverMsgs.get(i);
            CommonMessage messageDetail = new CommonMessage();
            // info_type becomes the row type that later picks the tap action and the icon. Types
            // outside the three known codes keep the adapter's default icon and do nothing on tap.
            messageDetail.type = serverMsg.getInfo_type();
            messageDetail.itemContent = serverMsg.getInfo_text();
            messageDetail.content = serverMsg.getInfo_title();
            messageDetail.webContent = serverMsg.getInfo_text();
            messageDetail.time = serverMsg.getInsert_time() * 1000L;
            messageDetail.title = serverMsg.getInfo_str();
            messageDetail.id = serverMsg.getInformation_id();
            messageDetail.reportType = serverMsg.getReport_type();
            messageDetail.reportId = serverMsg.getReport_id();
            messageDetail.toLink = serverMsg.getTo_link();
            switch (serverMsg.getInfo_type()) {
                case DEFAULT:
                    messageDetail.iconResId = R.drawable.icon_report_msg_square;
                    break;
                case EVALUATION:
                    messageDetail.iconResId = R.drawable.icon_announcement_msg_square;
                    break;
                case ANNOUNCEMENT:
                    messageDetail.iconResId = R.drawable.icon_system_msg_square;
                    break;
            }
            // A server notification counts as one unread or none, depending on whether if_read is
            // "1".
            messageDetail.unReadCount = "1".equals(serverMsg.getIf_read()) ? 0 : 1;
            serverMessageList.add(messageDetail);
        }
    }


    // 更新消息列表
    private void refreshMessageList() {
        // Rebuilds the shown list from both sources, so repeated calls do not duplicate rows as
        // long as the source lists themselves hold no duplicates.
        messageList.clear();
        messageList.addAll(serverMessageList);
        messageList.addAll(contactMessageList);
        // Sorts newest first by whole seconds: the comparator returns the later row's seconds
        // minus the earlier row's. For rows at 5000 ms and 9000 ms it returns 9 - 5 = 4, so the
        // 9000 ms row comes first. Rows within the same second keep their relative order, because
        // Collections.sort is stable.
        Collections.sort(messageList, (message1, message2) -> Integer.parseInt(String.valueOf(message2.time / 1000 - message1.time / 1000)));
        for (CommonMessage item : messageList) {
            item.isCheck = isAllSelect;
        }
        // In combined mode the adapter is told about changes only after consultation loading has
        // finished; the other modes redraw every time.
        if (TextUtils.isEmpty(type)) {
            if (aptLoadFinish) {
                msgListAdapter.notifyDataSetChanged();
            }
        } else {
            msgListAdapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (rv != null) {
            if (TextUtils.isEmpty(type)) {
                // In combined mode the dialog waits for two calls, one expected from each source;
                // in single-source modes a single call is enough.
                apiCount = apiCount + 1;
                if (apiCount == 2) {//默认状态两个接口全部返回时设置列表可见
                    if (getBaseActivity() != null)
                        getBaseActivity().closeLoadingDialog();
                    if (rv.getVisibility() == View.INVISIBLE)
                        rv.setVisibility(View.VISIBLE);
                    apiCount = 0;
                }
            } else {
                if (getBaseActivity() != null) {
                    getBaseActivity().closeLoadingDialog();
                }
                if (rv.getVisibility() == View.INVISIBLE) {
                    rv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 注册消息接收观察者
     *
     * @param register 是否注册
     */
    private void registerObservers(boolean register) {
        // Registers or removes messageReceiverObserver with the IM SDK, depending on the flag.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
    }

    /**
     * Matches each incoming IM message to a consultation row through the "aptId" key in its remote
     * extension. A match takes the message time and gains one unread, unless that chat is open.
     * When no consultation rows exist yet, the consultation list is fetched again instead.
     */
    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                if (contactMessageList.size() > 0) { //本地联系人不为空，更新未读消息数和最新时间
                    for (int i = 0; i < imMessages.size(); i++) {
                        IMMessage imMessage = imMessages.get(i);
                        Map<String, Object> map = imMessage.getRemoteExtension();
                        String aptId = "";
                        if (map != null && map.get("aptId") != null) {
                            aptId = (String) map.get("aptId");
                        }
                        for (int j = 0; j < contactMessageList.size(); j++) {
                            CommonMessage contactMessage = contactMessageList.get(j);
                            if (contactMessage.aptId.equals(aptId)) {
                                contactMessage.time = imMessage.getTime();
                                if (!contactMessage.aptId.equals(currentContactAptId)) {
                                    contactMessage.unReadCount = contactMessage.unReadCount + 1;
                                }
                                break;
                            }
                        }
                    }
                    aptLoadFinish = true;
                    refreshMessageList();
                } else { //本地联系人列表为空，重新获取本地联系人
                    getAptMsgList();
                }
            }
        }
    };

    /**
     * IM history keyed by contact id. When an entry exists, apt2Message reads it directly instead
     * of querying the SDK.
     */
    private Map<String, List<IMMessage>> contactMessageHistory = new HashMap<>();

    /**
     * After a 1000 ms delay, asks the IM SDK for recent contacts. A failed query or a null result
     * just marks loading finished and redraws; otherwise the contacts are matched in apt2Message.
     */
    private void queryRecentContacts(List<AptMessage> aptMessages) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            if (recents != null) {
                                if (recents == null) {
                                    aptLoadFinish = true;
                                    refreshMessageList();
                                } else {
                                    apt2Message(recents, aptMessages);
                                }
                            } else {
                                aptLoadFinish = true;
                                refreshMessageList();
                            }
                        } else {
                            aptLoadFinish = true;
                            refreshMessageList();
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * Every consultation row is checked against every recent contact whose id equals the doctor's
     * IM id, and only chat_type 2 rows become items. With no rows or no contacts, the method just
     * marks loading finished and redraws.
     */
    private void apt2Message(List<RecentContact> recents, List<AptMessage> aptMessages) {
        if (aptMessages == null || recents == null) {
            aptLoadFinish = true;
            refreshMessageList();
        } else {
            for (int i = 0; i < aptMessages.size(); i++) {
                AptMessage aptMessage = aptMessages.get(i);
                for (int j = 0; j < recents.size(); j++) {
                    RecentContact recentContact = recents.get(j);
                    if (recentContact.getContactId().equals(aptMessage.getDoctor_netease_id())) {
                        if (aptMessage.getChat_type() == 2) {
                            CommonMessage item = new CommonMessage();
                            int type = -1;
                            String typeStr;
                            String category = "";
                            if (!TextUtils.isEmpty(aptMessage.getCategory())) {
                                typeStr = aptMessage.getCategory();
                                // This mapping covers more codes than the chat_type 1 one, e.g.
                                // "2" becomes 4, labelled team clinic, and "0" becomes 2, labelled
                                // expert clinic. Codes outside "0" to "5" leave category empty.
                                switch (typeStr) {
                                    case "0":
                                        type = 2;
                                        break;
                                    case "1":
                                        type = 3;
                                        break;
                                    case "2":
                                        type = 4;
                                        break;
                                    case "3":
                                        type = 1;
                                        break;
                                    case "4":
                                        type = 0;
                                        break;
                                    case "5":
                                        type = 5;
                                        break;
                                }
                                switch (type) {
                                    case 0:
                                        category = "音频问诊";
                                        break;
                                    case 1:
                                        category = "图文问诊";
                                        break;
                                    case 2:
                                        category = "专家门诊";
                                        break;
                                    case 3:
                                        category = "专科门诊";
                                        break;
                                    case 4:
                                        category = "团队门诊";
                                        break;
                                    case 5:
                                        category = "开药门诊";
                                        break;
                                }
                            }
                            item.type = CONTACT;
                            item.content = "你好，" + aptMessage.getDept_name() + aptMessage.getDoctor_identity_desc() + aptMessage.getDoctor_name() + "已经回复了您的" + category + "，请点击查看详细内容";
                            item.title = "问诊消息";
                            item.iconResId = R.drawable.icon_contact_msg_square;
                            item.accountId = recentContact.getContactId();
                            item.category = aptMessage.getCategory();
                            item.regularId = String.valueOf(aptMessage.getRegular_id());
                            item.finishTime = aptMessage.getDiagnose_time();
                            item.aptId = aptMessage.getApt_id();
                            item.doctorName = aptMessage.getDoctor_name();
                            item.recentContact = recentContact;
                            // With cached history, the first message tagged with this aptId sets
                            // the time. The first such message from the doctor that the remote
                            // side has not read sets unread to 1 and ends the scan. The item is
                            // added right away.
                            List<IMMessage> list = contactMessageHistory.get(recentContact.getContactId());
                            if (list != null) {
                                for (int m = 0; m < list.size(); m++) {
                                    IMMessage imMessage = list.get(m);
                                    Map<String, Object> map = imMessage.getRemoteExtension();
                                    String aptId = "";
                                    if (map != null && map.get("aptId") != null) {
                                        aptId = (String) map.get("aptId");
                                    }
                                    if (aptMessage.getApt_id().equals(aptId) && item.time == 0) {
                                        item.time = imMessage.getTime();
                                    }
                                    if (aptMessage.getApt_id().equals(aptId) && imMessage.getFromAccount().equals(recentContact.getContactId()) &&
                                            !imMessage.isRemoteRead()) {
                                        item.unReadCount = 1;
                                        break;
                                    }
                                }
                                contactMessageList.add(item);
                            } else {
                                // Without cached history, up to 50 messages older than now are
                                // fetched from the SDK. The item is added in the callback, after
                                // the synchronous redraw below, and triggers its own redraw. On
                                // failure or exception the item is not added.
                                long ts = System.currentTimeMillis();
                                IMMessage message = MessageBuilder.createEmptyMessage(recentContact.getContactId(), SessionTypeEnum.P2P, ts);
                                NIMClient.getService(MsgService.class).queryMessageListEx(message, QueryDirectionEnum.QUERY_OLD, 50, false).setCallback(new RequestCallback<List<IMMessage>>() {
                                    @Override
                                    public void onSuccess(List<IMMessage> imMessages) {
                                        for (int m = 0; m < imMessages.size(); m++) {
                                            IMMessage imMessage = imMessages.get(m);
                                            Map<String, Object> map = imMessage.getRemoteExtension();
                                            String aptId = "";
                                            if (map != null && map.get("aptId") != null) {
                                                aptId = (String) map.get("aptId");
                                            }
                                            // The recent contact's unread count is used only when
                                            // the newest fetched message belongs to this
                                            // appointment; the time comes from the first message
                                            // that does.
                                            if (aptMessage.getApt_id().equals(aptId) && m == 0) {
                                                item.unReadCount = recentContact.getUnreadCount();
                                            }
                                            if (aptMessage.getApt_id().equals(aptId) && item.time == 0) {
                                                item.time = imMessage.getTime();
                                                break;
                                            }
                                        }
                                        // If no fetched message carries this aptId, the
                                        // appointment's apt_time is used as the time.
                                        if (item.time == 0) {
                                            item.time = aptMessage.getApt_time();
                                        }
                                        contactMessageList.add(item);
                                        aptLoadFinish = true;
                                        refreshMessageList();
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // This redraw shows the items added from cached history. Items waiting on SDK queries
            // appear when their callbacks redraw again.
            aptLoadFinish = true;
            refreshMessageList();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        }
    }

    /**
     * 联系人消息清除事件，记录当前会话并重新获取问诊消息
     *
     * @param event 消息清除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactMsgRead(ContactMsgClearEvent event) {
        // onVisible posts this event with a null aptId. That clears the open-chat marker without
        // reloading. A non-null aptId reloads the consultation messages from the first page, which
        // replaces the pages built up so far instead of adding one twice.
        currentContactAptId = event.aptId;
        if (currentContactAptId != null && messageList != null) {
            aptMsgPage = 1;
            aptMsgLoadMore = true;
            getAptMsgList();
        }
    }

    /**
     * 全部标记已读事件
     *
     * @param messageReadEvent 消息已读事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageReadAll(MessageReadEvent messageReadEvent) {
        // Clears every IM unread count in the SDK, resets paging and all lists, and reloads from
        // page one.
        if (messageReadEvent != null) {
            serverMsgLoadMore = true;
            aptMsgLoadMore = true;
            NIMClient.getService(MsgService.class).clearAllUnreadCount();
            serverMsgPage = 1;
            aptMsgPage = 1;
            messageList.clear();
            serverMessageList.clear();
            contactMessageList.clear();
            serverMsgLoadMore = true;
            aptMsgLoadMore = true;
            getMessageList();
        }
    }

    /**
     * 已阅读事件
     *
     * @param messageReadEvent 消息已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRead(RefreshUnreadEvent messageReadEvent) {
        // Type "2" zeroes every row's count. Any other non-empty type zeroes only rows whose id
        // equals the event's, e.g. type "1" with id 42 touches only rows with id 42. An empty type
        // changes nothing but still redraws.
        if (messageReadEvent != null && messageList != null) {
            for (CommonMessage messageDetail : messageList) {
                if (!TextUtils.isEmpty(messageReadEvent.getType())) {
                    if (messageReadEvent.getType().equals("2")) {
                        messageDetail.unReadCount = 0;
                    } else {
                        if (messageDetail.id == messageReadEvent.getMessageId()) {
                            messageDetail.unReadCount = 0;
                        }
                    }
                }
            }
            if (msgListAdapter != null)
                msgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 消息删除状态事件
     *
     * @param event 消息删除状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDelete(MessageDeleteEvent event) {
        // Shows or hides the delete bar and, whenever the adapter exists, clears every check box
        // and the select-all state, so each switch of mode starts with nothing selected.
        if (event != null) {
            showDelete = event.isDelete();
            rlDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            if (msgListAdapter != null) {
                for (CommonMessage msg : messageList) {
                    msg.isCheck = false;
                }
                ivAllSelect.setImageDrawable(normal);
                isAllSelect = false;
                msgListAdapter.setShowCheck(showDelete);
                msgListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 消息更新事件
     *
     * @param event 消息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUpdate(ChatMessageUpdateEvent event) {
        // The same reset and reload as pull-to-refresh, except that no RefreshUnreadEvent is
        // posted.
        if (event != null) {
            serverMsgPage = 1;
            aptMsgPage = 1;
            messageList.clear();
            serverMessageList.clear();
            contactMessageList.clear();
            serverMsgLoadMore = true;
            aptMsgLoadMore = true;
            getMessageList();
        }
    }
}
