/*
 * Hosts an X5 WebView that loads a URL, renders an HTML string, or posts a payment form, chosen by
 * the "web_type" extra. In pay mode, gotoPayH5 posts the order fields of the PaxzPayInfo extra to
 * its action URL. shouldOverrideUrlLoading hands payment-app schemes to external apps, records
 * which one in pay_type, and intercepts the success return URL. After an external payment, that
 * URL opens a confirm dialog whose buttons both start checkPayStatus. checkPayStatus polls the
 * order status in a fifteen-second window, then opens ActivityPaySuccess, reposts the form, or
 * gives up. onDestroy also notifies ActivityPaySuccess's static refresh listener.
 */
package com.brarivik.base_module.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarivik.base_module.R;
import com.brarivik.base_module.bean.PaxzPayInfo;
import com.brarivik.base_module.bean.PaxzPayResult;
import com.brarivik.base_module.http.BaseApi;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.NoticeDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.jingbin.progress.WebProgress;

public class ActivityX5Web extends BaseActivity {

    /**
     * Values of the "web_type" extra; any other value leaves the WebView empty.
     */
    public static final int TYPE_WEB = 0;//默认正常的网址
    public static final int TYPE_PAY = 1;//跳转H5支付
    public static final int TYPE_HTML = 2;//加载HTML内容

    /**
     * A null bundle starts the activity with no extras, so initData takes TYPE_WEB with a null
     * URL.
     */
    public static void newInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityX5Web.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    private BaseApi baseApi = RetrofitClient.getInstance().create(BaseApi.class);
    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private WebView mWv;
    private WebProgress mProgress;
    private PaxzPayInfo payBean;
    /**
     * Set only when the page navigates to a payment-app scheme. While it is empty, reaching the
     * success URL simply finishes the activity.
     */
    private String pay_type;
    private String webTitle;
    private int webType;
    private String webUrl;//http地址
    private String htmlStr;//H5页面

    @Override
    public int initLayout() {
        return R.layout.base_activity_x5_web;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mWv = findViewById(R.id.wv);
        mProgress = findViewById(R.id.progress);

        RxView.clicks(mRlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        // Settings and clients are attached here because onCreate runs initView before initData
        // loads anything.
        initWebView(mWv);
    }

    @Override
    public void initData() {
        // Extras read: "web_title", "web_type", "web_url", "web_html_data" and "pay_info".
        webTitle = getIntent().getStringExtra("web_title");
        webType = getIntent().getIntExtra("web_type", TYPE_WEB);
        webUrl = getIntent().getStringExtra("web_url");
        htmlStr = getIntent().getStringExtra("web_html_data");
        payBean = getIntent().getParcelableExtra("pay_info");
        switch (webType) {
            case TYPE_WEB:
                LogUtil.e("请求地址 :" + webUrl);
                mTvTitle.setText(webTitle);
                mWv.loadUrl(webUrl);
                // The progress bar shown here is hidden again in onPageFinished.
                mProgress.show();
                break;
            case TYPE_PAY:
                // Pay mode sets no title here; onReceivedTitle fills it from the page when
                // "web_title" is empty.
                gotoPayH5();
                break;
            case TYPE_HTML:
                LogUtil.e("请求地址 :" + htmlStr);
                mTvTitle.setText(webTitle);
                // A null base URL means relative links in the HTML string have no real origin to
                // resolve against.
                mWv.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
                break;
        }
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            LogUtil.e("webView", "onReceivedTitle  = " + s);
            // An explicit "web_title" always wins; the page's own title is used only when the
            // extra is null or empty.
            if (TextUtils.isEmpty(webTitle)) {
                if (mTvTitle != null) {
                    mTvTitle.setText(s);
                }
            } else {
                if (mTvTitle != null) {
                    mTvTitle.setText(webTitle);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            LogUtil.e("webview", "onProgressChanged" + newProgress);
            // Only values 1 to 99 are forwarded; at 100 the bar is left for onPageFinished to
            // hide.
            if (newProgress > 0 && newProgress < 100) {
                if (mProgress != null) {
                    mProgress.setWebProgress(newProgress);
                }
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            LogUtil.e("webview", "onPageFinished");
            if (mProgress != null) {
                mProgress.hide();
            }
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtil.e("webView", "shouldOverrideUrlLoading url = " + s);
            // A payment-app scheme is handed to the system. startActivity throws when no app
            // handles it, and the dialog then offers an install page. Returning true stops the
            // WebView from trying to load the scheme itself.
            if (s.startsWith("alipays:") ||
                    s.startsWith("alipay")) {
                pay_type = "alipay";
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(ActivityX5Web.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", (dialogInterface, i) -> {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            if (s.startsWith("weixin://wap/pay")) {
                pay_type = "weixinpay";
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(ActivityX5Web.this)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("确定", null)
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }

            // Reaching the success return URL: if an external app was used, the user confirms and
            // the status is polled; otherwise the activity finishes.
            if (payBean != null &&
                    s.startsWith(payBean.getSucessReturnUrl())) {
                if (!TextUtils.isEmpty(pay_type)) {
                    showPayStatus();
                } else {
                    finish();
                }
                return true;
            }
            // All other URLs get the WebView's default handling.
            return super.shouldOverrideUrlLoading(webView, s);
        }
    };

    private void initWebView(WebView mWv) {
        // JavaScript, DOM storage and script-opened windows are enabled for the payment pages. The
        // no-cache mode makes every load fetch from the network, and password saving is off.
        mWv.getSettings().setJavaScriptEnabled(true); // 打开支持Javascript
        mWv.getSettings().setDomStorageEnabled(true);
        mWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWv.getSettings().setSavePassword(false);
        mWv.setWebChromeClient(webChromeClient);
        mWv.setWebViewClient(webViewClient);
    }

    /**
     * 获取微信，支付宝支付结果
     */
    private void showPayStatus() {
        // Both "已支付" and "重新支付" run the same status check, so the choice only closes the prompt.
        NoticeDialog.builder()
                .setNotice("请确认支付是否已完成")
                .setBtnStr("已支付", "重新支付")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        checkPayStatus(dialog);
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        checkPayStatus(dialog);
                    }
                });
    }

    /**
     * count is the number of finished status requests in the current round, reset by
     * checkPayStatus. subscribe holds the polling timer so callbacks can stop it.
     */
    int count = 0;
    Disposable subscribe;

    private void checkPayStatus(Dialog dialog) {
        count = 0;
        showProgressDialog();
        // Ticks come at 0, 5 and 10 seconds, and the 15-second timer ends the stream, so a round
        // normally makes three requests. A tick at exactly 15 seconds races the timer.
        subscribe = Observable.interval(0, 5, TimeUnit.SECONDS)
                .takeUntil(Observable.timer(15, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Each tick queries the order's status; bindToLifecycle drops the request if
                    // the activity is destroyed first.
                    baseApi.getPayStatus(payBean.getOrder_id())
                            .compose(this.bindToLifecycle())
                            .compose(SchedulersUtils.applySchedulers())
                            .subscribe(new DataHttpResultObserver<PaxzPayResult>() {
                                @Override
                                protected void onSuccess(BaseDataModel<PaxzPayResult> result) {
                                    // Any data ends polling. A paid order opens the success page
                                    // and finishes; an unpaid one reposts the payment form.
                                    if (result.getData() != null) {
                                        closeProgressDialog();
                                        if (subscribe != null && !subscribe.isDisposed()) {
                                            subscribe.dispose();
                                        }
                                        dialog.dismiss();
                                        //获取支付结果
                                        if (result.getData().isPay_status()) {
                                            ActivityPaySuccess.newInstance(ActivityX5Web.this, result.getData());
                                            finish();
                                        } else {
                                            gotoPayH5();
                                        }
                                    } else {
                                        // Empty results are ignored until count reaches 2. count
                                        // rises in each request's onFinish, so early empty replies
                                        // let polling continue.
                                        if (count >= 2) {
                                            closeProgressDialog();
                                            ToastUtils.showToast("未查询到支付结果");
                                            if (subscribe != null && !subscribe.isDisposed()) {
                                                subscribe.dispose();
                                            }
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                protected void onFail(String msg) {
                                    // Failures stay silent until count reaches 2; then the server
                                    // message is shown and the dialogs close.
                                    if (count >= 2) {
                                        closeProgressDialog();
                                        ToastUtils.showToast(msg);
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Counts every finished request, whether it succeeded or
                                    // failed.
                                    count++;
                                }
                            });
                });
    }

    /**
     * 建立WebView链接进行支付
     */
    final void gotoPayH5() {
        // Does nothing without pay info. The 14 fields are turned into a form body, and HashMap
        // gives no fixed order. Example: uid "7" and total "1.5" give "uid=7&total=1.5" or
        // "total=1.5&uid=7".
        if (payBean != null) {
            String weburl = payBean.getAction();
            String postStr = null;
            //WebView使用postUrl方法进行支付
            Map<String, String> postData = new HashMap<>();
            postData.put("orgOrderNo", payBean.getOrgOrderNo());
            postData.put("regNo", payBean.getRegNo());
            postData.put("patientId", payBean.getPatientId());
            postData.put("uid", payBean.getUid());
            postData.put("total", payBean.getTotal());
            postData.put("shouldPay", payBean.getShouldPay());
            postData.put("sucessReturnUrl", payBean.getSucessReturnUrl());
            postData.put("orgId", payBean.getOrgId());
            postData.put("tradeOrgCode", payBean.getTradeOrgCode());
            postData.put("tradeDesc", payBean.getTradeDesc());
            postData.put("type", payBean.getType());
            postData.put("actionCode", payBean.getActionCode());
            postData.put("useType", payBean.getUseType());
            postData.put("sourceCode", payBean.getSourceCode());

            Set<String> keys = postData.keySet();
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = postData.get(key);
                sb.append(key).append("=").append(encodeValue(value)).append("&");
            }
            // Drops the trailing "&". The map always has 14 entries here, so the builder is never
            // empty.
            postStr = sb.substring(0, sb.length() - 1);
            // Values are already URL-encoded ASCII, so the default charset used by getBytes does
            // not change the body.
            mWv.postUrl(weburl, postStr.getBytes());
        }
    }

    /**
     * Form-encodes a value as UTF-8, e.g. "a b&c" becomes "a+b%26c". null stays null, and an
     * unsupported-encoding error returns the raw value.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWv != null) {
            // Frees the WebView before the activity goes.
            mWv.destroy();//销毁WebView
        }
        // The static refresh listener is called on every destroy, whatever the web type or payment
        // outcome.
        if (ActivityPaySuccess.refreshListener != null) {
            ActivityPaySuccess.refreshListener.refreshView();
        }
        super.onDestroy();
    }
}
