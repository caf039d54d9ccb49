/*
 * Hosts a Tencent X5 WebView that either loads a plain URL or opens a payment page, chosen by
 * webType from the intent. initView configures the WebView and attaches the two clients below: the
 * chrome client drives the title and progress bar, and the view client intercepts navigation.
 * Alipay and WeChat links are handed to the external apps and remembered in pay_type, so that
 * reaching the pay bean's success return URL later asks the user whether payment finished. Doctor
 * and department detail links open native screens through ARouter, and every destroy posts a
 * PaySuccessEvent carrying orderId.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisHealthPayInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.Utils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.jingbin.progress.WebProgress;

import org.apache.http.util.EncodingUtils;
import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;

public class X5WebActivity extends BaseActivity {
    /**
     * Filled from the launch intent by the generated injector; a field whose extra is absent keeps
     * its current value.
     */
    String webUrl;
    int webType;
    HisPayBean payBean;
    HisHealthPayInfo hisHealthPayInfo;
    String aptId;
    String orderId;
    String orderForm;
    /**
     * 为2时使用白色布局
     */
    int type_id;
    /**
     * 自定义of标题
     */
    String webTitle;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindColor(R.color.colorPrimaryDark)
    int colorPrimaryDark;

    /**
     * 页面title
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private static final String PAY_SUCCESS_NOTIFY_URL = "https://clinic.example/order/pay/success/wdrm";
    /**
     * Values for webType; any other value loads nothing, because the switch in initView has no
     * default branch.
     */
    public static final int TYPE_WEB = 0;
    public static final int TYPE_PAY = 1;
    /**
     * Becomes "alipay" or "weixinpay" once a wallet link is opened and is otherwise null, in which
     * case reaching the success URL just closes the page.
     */
    private String pay_type;

    @Override
    protected int getContentLayout() {
        // type_id 2 selects the white layout; this takes effect only if the extras are injected
        // before the base class asks for the layout.
        if (type_id == 2) {
            return R.layout.activity_x5_web_white;
        }
        return R.layout.activity_x5_web;
    }

    @Override
    protected int getPageLevel() {
        if (type_id == 2) {
            return 2;
        }
        return 1;
    }

    @BindView(R.id.wv)
    WebView wv;
    /*进度条*/
    @BindView(R.id.progress)
    WebProgress webProgress;

    @Override
    protected void initView() {
        webProgress.setColor("#4e76ea");
        webProgress.setColor("#004e76ea", getHexString(colorPrimary));

        // throttleFirst lets through only the first back tap in each one-second window, so rapid
        // taps cannot trigger several back presses.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        WebSettings webSettings = wv.getSettings();
        //允许JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Nothing is cached, so each visit fetches the page afresh.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        webSettings.setSavePassword(false);//不保存密码
        //设置WebChromeClient类
        wv.setWebChromeClient(webChromeClient);
        //设置WebViewClient类
        wv.setWebViewClient(webViewClient);

        // For TYPE_WEB the progress bar is shown right after loading starts; the chrome client
        // then advances it and onPageFinished hides it.
        switch (webType) {
            case TYPE_WEB:
                LogUtils.e("请求地址 :" + webUrl);
                wv.loadUrl(webUrl);
                webProgress.show();
                break;
            case TYPE_PAY:
                gotoPayH5();
                break;
        }
    }

    /**
     * Builds the payment request: a pay bean takes precedence and is sent as a form-encoded POST
     * to its action URL; otherwise the health-pay URL is loaded with its token. If both are null,
     * nothing is loaded.
     */
    private void gotoPayH5() {
        if (payBean != null) {
            String action = payBean.getAction();
            Map<String, String> params = new HashMap<>();
            params.put("orgOrderNo", payBean.getOrgOrderNo());
            params.put("regNo", payBean.getRegNo());
            params.put("patientId", payBean.getPatientId());
            params.put("uid", payBean.getUid());
            params.put("total", payBean.getTotal());
            params.put("shouldPay", payBean.getShouldPay());
            params.put("sucessReturnUrl", payBean.getSucessReturnUrl());
            params.put("orgId", payBean.getOrgId());
            params.put("tradeOrgCode", payBean.getTradeOrgCode());
            params.put("tradeDesc", payBean.getTradeDesc());
            params.put("type", payBean.getType());
            params.put("actionCode", payBean.getActionCode());
            params.put("useType", payBean.getUseType());
            params.put("sourceCode", payBean.getSourceCode());
            Set<String> keys = params.keySet();
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                String value = params.get(key);
                // Null values become empty strings and others are percent-encoded, e.g. uid "7"
                // and total null give "uid=7&total=&…"; HashMap iteration fixes no key order.
                sb.append(key).append("=").append(value == null ? "" : Uri.encode(value)).append("&");
            }
            // Drops the trailing "&"; the map always holds fourteen keys, so the builder is never
            // empty here.
            String postUrl = sb.substring(0, sb.length() - 1);
            wv.postUrl(action, EncodingUtils.getBytes(postUrl, "BASE64"));
        } else if (hisHealthPayInfo != null) {
            // The token is joined with "&", so the URL must already contain a query part for it to
            // arrive as its own parameter.
            wv.loadUrl(hisHealthPayInfo.getUrl() + "&token=" + hisHealthPayInfo.getToken());
        }
    }

    @Override
    protected void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private String getHexString(int Color) {
        return "#" + Integer.toHexString(Color | 0xFF000000 & Color | 0x00FF0000 & Color | 0x0000FF00 & Color);
    }

    /**
     * 设置一个WebChromeClient帮助处理JavaScript的对话框，网站图标，网站标题等等。
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.e("webView", "onReceivedTitle  = " + title);

            // A custom title from the intent always wins over the page's own title; the null check
            // covers the title view already being unbound.
            if (TextUtils.isEmpty(webTitle)) {
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            } else {
                if (tvTitle != null) {
                    tvTitle.setText(webTitle);
                }
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.e("webview", "onProgressChanged" + newProgress);
            // Only values strictly between 0 and 100 are forwarded; completion is handled by
            // onPageFinished hiding the bar instead.
            if (newProgress > 0 && newProgress < 100) {
                if (webProgress != null) {
                    webProgress.setWebProgress(newProgress);
                }
            }
        }
    };

    /**
     * 设置一个WebViewClient帮助WebView去处理各种通知、请求事件等
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e("webview", "onPageFinished");
            if (webProgress != null) {
                webProgress.hide();
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("webView", "shouldOverrideUrlLoading url = " + url);
            // Wallet scheme links cannot be loaded by the WebView, so they are opened through an
            // ACTION_VIEW intent for the installed app.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                pay_type = "alipay";

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    X5WebActivity.this.startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(X5WebActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装",
                                    (dialog, which) -> {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        X5WebActivity.this.startActivity(
                                                new Intent("android.intent.action.VIEW", alipayUrl));
                                    }).setNegativeButton("取消", null).show();
                }
                // Returning true stops the WebView from loading the link itself.
                return true;
            }

            if (url.startsWith("weixin://wap/pay")) {
                pay_type = "weixinpay";
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    X5WebActivity.this.startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(X5WebActivity.this)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("确定", null)
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }


            // Reaching the pay bean's success return URL ends the web payment: if a wallet app was
            // opened, the user confirms the outcome, otherwise the page simply closes.
            if (payBean != null && url.startsWith(payBean.getSucessReturnUrl())) {
                if (!TextUtils.isEmpty(pay_type)) {
                    if (pay_type.equals("alipay")) {
                        showPayStatus();
                    } else if (pay_type.equals("weixinpay")) {
                        showPayStatus();
                    }
                } else {
                    finish();
                }

                return true;
            }

            // Doctor detail links are intercepted: a non-empty id parameter is parsed as an int
            // and opens the native doctor screen.
            if (url.startsWith("http://wdrm.clinic.example/onlineDoctorDetail")) {
                HashMap<String, String> params = Utils.getUrlParams(url);

                if (params.size() > 0) {
                    if (!TextUtils.isEmpty(params.get("id"))) {
                        ARouter.getInstance().build("/activity/lentivirus/doctor")
                                .withBoolean("is_team", false)
                                .withInt("doctor_id", Integer.parseInt(params.get("id")))
                                .withBoolean("hide_arrange", false)
                                .withBoolean("NOT_FOCUS", true)
                                .navigation();
                    }
                }

                // True is returned even when no id was found, so this URL is never loaded in the
                // WebView.
                return true;
            }

            // Department detail links are rerouted the same way, passing the id as dept_id and a
            // null doctor_id.
            if (url.startsWith("http://wdrm.clinic.example/videoDeptDetail")) {
                HashMap<String, String> params = Utils.getUrlParams(url);

                if (params.size() > 0) {
                    if (!TextUtils.isEmpty(params.get("id"))) {
                        ARouter.getInstance().build("/activity/professor/inquiry")
                                .withInt("dept_id", Integer.parseInt(params.get("id")))
                                .withString("doctor_id", null)
                                .navigation();
                    }
                }
                return true;
            }


            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private void showPayStatus() {
        // "已支付" opens PayQueryActivity with the order, appointment and form ids and closes this
        // page; "重新支付" posts a PaySuccessEvent and resends the payment request through gotoPayH5.
        NoticeDialog.builder().setNotice("请确认支付是否已完成").setBtnStr("已支付", "重新支付").showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                PayQueryActivity.newInstance(X5WebActivity.this, orderId, aptId, orderForm);
                X5WebActivity.this.finish();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                EventBus.getDefault().post(new PaySuccessEvent(orderId));
                gotoPayH5();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down, then the event is posted on
        // every destroy whatever the payment outcome.
        if (wv != null) {
            wv.destroy();
        }
        EventBus.getDefault().post(new PaySuccessEvent(orderId));
        super.onDestroy();
    }
}
