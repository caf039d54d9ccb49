/*
 * Receives the results the WeChat SDK sends back to the app. onCreate and onNewIntent both pass
 * the delivering intent to the IWXAPI, which calls back onReq or onResp on this activity. onResp
 * logs the error code and response type. It then branches on success versus cancel or denial, and
 * a success branches again on login authorization versus payment. The api field is created in
 * onCreate and reused by onNewIntent, so onCreate must run before any later intent arrives.
 */
package com.brarivik.hospitalonline.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarivik.hospitalonline.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int ERR_OK = 0;                //成功
    private static final int ERR_USER_CANCEL = -2;      //用户取消
    private static final int ERR_AUTH_DENIED = -4;      //授权拒绝

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //TODO 分享、支付 appId的切换 需要更改的地方在这里
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent reads the WeChat payload from the launching intent and dispatches it to
        // onReq or onResp, so api must exist before this call.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.i("微信请求：" + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("微信返回：code:" + resp.errCode + "    ----    type:" + resp.getType());
        // Any error code not listed falls to default and is only logged. Every branch breaks, so
        // control always reaches finish().
        switch (resp.errCode) {
            case ERR_USER_CANCEL:
                break;
            case ERR_OK:
                // The same success code arrives for both login and payment, so getType decides
                // which request this response answers.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH: //登录
                        // The cast holds only for authorization responses, which is why it sits
                        // inside the COMMAND_SENDAUTH case.
                        SendAuth.Resp response = (SendAuth.Resp) resp;
                        final String code = response.code;
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX://支付
                        break;
                    default:
                        break;
                }
                break;
            case ERR_AUTH_DENIED:
                break;
            default:
                break;
        }
        // The activity sets no content view, so finishing right after handling returns the user to
        // the previous screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent() return this newest callback instead of the intent
        // that first created the activity.
        setIntent(intent);
        // A reused instance gets later callbacks here rather than in onCreate, so they must also
        // go through handleIntent.
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("微信回调页面销毁");
    }
}
