/*
 * Shows a fixed privacy-permissions text in a dialog that only its own button can close. builder()
 * creates an instance, and showDialog shows it and then stores an optional click listener.
 * initView fills the views that PrivacyDialog_ViewBinding has already bound from the layout. It
 * hides the cancel view and turns the confirm view into a close button. A confirm tap goes to the
 * listener when one is set, and otherwise dismisses the dialog.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.utils.widget.TextViewURLOnclick;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 描述：展示隐私协议内容Dialog
 */
public class PrivacyDialog extends BaseDialogFragment {

    /**
     * Hidden in initView, so the cancel click subscription below gets no taps unless this view is
     * made visible again.
     */
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Resolved to packed ARGB ints by PrivacyDialog_ViewBinding at bind time; blue and white style
     * the confirm button in initView.
     */
    @BindColor(R.color.blue_4a71e8)
    int blue;
    @BindColor(R.color.text_color_white)
    int white;

    @BindColor(R.color.text_color_red)
    int red;

    /**
     * Shown in tvContent exactly as written, newlines included; the web addresses inside it are
     * plain text until TextViewURLOnclick processes the view.
     */
    private String content = "" +
            "开发者:青禾健康科技有限公司\n" +
            "应用名称:青禾问诊\n" +
            "\n" +
            "青禾问诊权限使用规则\n" +
            "在您使用青禾问诊服务的过程中，我们访问您的各项权限是为了向您提供服务、优化我们的服务以及保障您的帐号安全，具体使用规则如下：\n" +
            "为了保障我们客户端的稳定运行、功能实现，使您能够享受和使用更多的服务功能，我们的应用中会嵌入授权合作伙伴的SDK。\n" +
            "\n" +
            "我们会对授权合作伙伴获取有关信息的应用程序接口、软件工具开发包进行严格的安全测试，令其按照相关保密和安全措施来处理个人信息。\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们需要采集您的手机号信息:\n" +
            "用户注册登录\n" +
            "短信提醒上线就诊\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们采集设备标识符(IMEI/Mac/android ID/IDFA/OPENUDID/GUID、SIM卡IMSI 信息)，用于唯一标识设备，以便向目标设备推送消息。采集地理位置甄别推送通道，提高消息推送的区域覆盖率：\n" +
            "消息推送\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们需要访问您的相机权限：\n" +
            "扫一扫\n" +
            "聊天时拍摄照片或视频\n" +
            "音视频通话\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们需要访问您的存储权限:\n" +
            "应用更新,下载\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们需要访问您的地理位置信息权限:\n" +
            "匹配您所在位置的wifi\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们需要访问您的蓝牙权限:\n" +
            "血压测量\n" +
            "单导联测量\n" +
            "\n" +
            "为了提供包括但不限于如下功能，我们需要访问您的麦克风权限:\n" +
            "视频聊天\n" +
            "音频聊天\n" +
            "\n" +
            "为了提供包括但不限于如下功能，完成实名制就医功能,我们将收集您的身份信息:实名认证,云诊间人脸验证。拒绝将无法使用实名制挂号,但不影响青禾问诊为您提供其他服务。\n" +
            "\n" +
            "我们会采用符合业界标准的安全防护措施来保护您的个人信息安全，避免遭到未经授权的访问、公开披露、使用、修改、损坏或丢失。我们努力使用各种合理的制度、技术、程序以及物理层面的措施来保护您的个人信息，包括但不限于防火墙、加密（例如SSL）、去标识化或匿名化处理、访问控制措施等。\n" +
            "您可以通过系统设置内关于青禾问诊的应用权限设置，逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n" +
            "\n" +
            "\n" +
            "\n" +
            "\n" +
            "第三方SDK收集使用信息说明\n" +
            "为了保障我们客户端的稳定运行、功能实现，使您能够享受和使用更多的服务功能，我们会对授权合作伙伴获取有关信息的应用程序接口、软件工具开发包进行严格的安全测试，令其按照相关保密和安全措施来处理个人信息。\n" +
            "目前青禾问诊接入的第三方SDK列明如下：\n" +
            "\n" +
            "网易云信 \n" +
            "功能：收集设备信息,用于提升聊天/视频功能稳定性\n" +
            "隐私权限政策链接：http://yunxin.163.com/clauses?serviceType=3\n" +
            "\n" +
            "华为 \n" +
            "功能：推送，收集用户设备信息,用于推送消息提升用户体验\n" +
            "隐私权限政策链接：https://consumer.huawei.com/cn/privacy/privacy-policy/\n" +
            "\n" +
            "腾讯X5 \n" +
            "功能：替换原生webview，不收集任何信息\n" +
            "\n" +
            "腾讯bugly \n" +
            "功能：收集应用异常信息,用于提升用户体验\n" +
            "隐私权限政策链接：\n" +
            "https://static.bugly.qq.com/bugly-sdk-privacy-statement.pdf\n" +
            "\n" +
            "网易七鱼 \n" +
            "功能：收集设备信息,用于提升客服功能稳定性\n" +
            "隐私权限政策链接：\n" +
            "https://reg.163.com/agreement_mobile_ysbh_wap.shtml?v=20171127\n" +
            "\n" +
            "腾讯人脸核身 \n" +
            "功能：收集用户面部信息,用于活体检测功能\n" +
            "隐私权限政策链接：\n" +
            "https://cloud.tencent.com/document/product/301/11470\n" +
            "\n" +
            "友盟推送 \n" +
            "功能：收集用户设备信息,用于推送消息提升用户体验\n" +
            "隐私权限政策链接：https://www.umeng.com/page/policy\n" +
            "\n" +
            "Vivo\n" +
            "功能：推送，收集用户设备信息,用于推送消息提升用户体验\n" +
            "隐私权限政策链接：https://www.vivo.com.cn/about-vivo/privacy-policy\n" +
            "\n" +
            "Oppo\n" +
            "功能：推送，收集用户设备信息,用于推送消息提升用户体验\n" +
            "隐私权限政策链接：https://security.oppo.com/cn/privacy.html\n" +
            "\n" +
            "支付宝\n" +
            "功能：支付，未收集任何信息\n" +
            "隐私权限政策链接：https://render.alipay.com/p/c/k2cx0tg8\n" +
            "\n" +
            "小米推送 \n" +
            "功能：收集用户设备信息,用于推送消息提升用户体验\n" +
            "隐私权限政策链接：https://dev.mi.com/console/doc/detail?pId=1822";

    @Override
    public void initView() {
        // Back presses and taps outside the dialog no longer close it, so the confirm button is
        // the only way out.
        setCancelable(false);
        tvCancel.setVisibility(View.GONE);
        tvContent.setText(content);
        new TextViewURLOnclick(getActivity()).setLinkClickIntercept(tvContent);

        // throttleFirst passes the first click in each one-second window and drops the rest. For
        // example, taps at 0 ms and 400 ms give one onConfirmClick, and a tap at 1200 ms gives a
        // second one.
        RxView.clicks(tvConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // With a listener set, closing the dialog is left to the listener, which
                    // receives the Dialog; without one, the dialog dismisses itself.
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onConfirmClick(getDialog());
                    } else {
                        dismiss();
                    }
                });
        // Uses the same one-second throttle and the same listener-or-dismiss rule as the confirm
        // view.
        RxView.clicks(tvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onCancelClick(getDialog());
                    } else {
                        dismiss();
                    }
                });
        // The confirm view is the only visible button, so it is forced enabled, coloured with the
        // bound resources and labelled as a close action.
        tvConfirm.setEnabled(true);
        tvConfirm.setTextColor(white);
        tvConfirm.setBackgroundColor(blue);
        tvConfirm.setText("关闭");

    }

    /**
     * The listener is stored after show() returns, and it is read only when a click arrives. A tap
     * can therefore reach it only once this call has finished. Returns the same instance so it can
     * be chained after builder().
     */
    public PrivacyDialog showDialog(FragmentManager manager, BaseDialogFragment.OnDialogClickListener listener) {
        // No fragment tag is given, so the manager cannot look this dialog up by tag.
        show(manager, null);
        setOnDialogClickListener(listener);
        return this;
    }

    /**
     * Creates a plain instance with no arguments; nothing is shown until showDialog is called.
     */
    public static PrivacyDialog builder() {
        return new PrivacyDialog();
    }

    @Override
    public int getLayout() {
        // The layout must contain tv_cancel, tv_confirm and tv_content, because the view binding
        // looks up each of them as a required view.
        return R.layout.view_privacy_dialog;
    }


}
