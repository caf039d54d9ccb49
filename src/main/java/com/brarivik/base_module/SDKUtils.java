/*
 * Keeps the SDK's process-wide state in static fields and offers the setup and session calls that
 * fill them. init(Context, SDKConfigModel) should run first: it records the config and sets debug
 * logging, pull-to-refresh defaults, JS settings, the API host, AutoSize units and the loading
 * layout. login posts a Patient through Retrofit and, on success, stores the returned ModelUser,
 * user_id and token in these fields. logout clears only the token.
 */
package com.brarivik.base_module;

import android.content.Context;
import android.text.TextUtils;

import com.brarivik.base_module.bean.SDKConfigModel;
import com.brarivik.base_module.http.BaseApi;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.LoginServerListener;
import com.brarivik.base_module.http.ModelUser;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.LoadingAndRetryManager;
import com.brarivik.base_module.utils.DynamicTimeFormat;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class SDKUtils {
    public static boolean ISDEBUG;
    public static Context mContext;
    public static String BUCKET_NAME;
    public static String JS_END_POINT;
    public static String JS_CALLBACK_URL;
    public static String user_id;
    public static String token;
    public static ModelUser modelUser;
    public static String API_HOST;
    public static SDKConfigModel configModel;
    public static float SizeInDp;
    public static onUMengPageCollectionListener mListener;


    /**
     * Passes the debug flag to LogUtil twice, once directly and once through isDebug, then
     * forwards host, size and layout to the second init. configModel must not be null.
     */
    public static void init(Context context, SDKConfigModel configModel) {
        SDKUtils.configModel = configModel;
        LogUtil.init(configModel.isDebug());
        isDebug(configModel.isDebug());
        setDefaultSmartRefresh(configModel.isNeedInitRefresh());
        setSECGJSConfig(configModel.getBucket_name(),configModel.getJs_end_point(),configModel.getJs_callback_url());
        init(context,configModel.getHost(),configModel.getSizeInDp(),configModel.getLayoutId());
    }
     /**
      * Can also be called on its own: it sets the context, host, design size and loading layout
      * but leaves debug, refresh and JS settings as they were.
      */
     public static void init(Context context,String host, Float mSizeInDp,Integer layoutId) {
         mContext = context;
         API_HOST = host;
         // A null size gives 1080, while 360f is stored as 360.
         SizeInDp = mSizeInDp == null ? 1080: mSizeInDp;
         // Turns off dp and sp adaptation and uses millimetre subunits for every AutoSize user in
         // the process.
         AutoSizeConfig.getInstance().getUnitsManager()
                 .setSupportDP(false)
                 .setSupportSP(false)
                 .setSupportSubunits(Subunits.MM);
         // A null layoutId selects the module's own su_view_loading layout.
         LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = layoutId == null ? R.layout.su_view_loading :layoutId;
     }

    // 初始化x5
    public static void initX5(Context context) {
        // Both callbacks only log the outcome. Nothing here waits for the X5 core, so callers
        // should not assume it is ready when initX5 returns.
        QbSdk.initX5Environment(context,  new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                com.brarivik.base_module.utils.LogUtil.e("x5","onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                com.brarivik.base_module.utils.LogUtil.e("x5","onViewInitFinished"+(b?"成功":"失败"));
            }
        });
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("use_speedy_classloader", true);
        hashMap.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(hashMap);
    }

    public static void setUserId(String userId){
        user_id = userId;
    }



    public static void isDebug(boolean ISDEBUG) {
        LogUtil.init(ISDEBUG);
        SDKUtils.ISDEBUG = ISDEBUG;
    }

    public static void setonUMengPageCollectionListener(onUMengPageCollectionListener mListener) {
        SDKUtils.mListener = mListener;
    }


    /**
     * Sends the whole Patient to loginPaxz on the schedulers from SchedulersUtils, and the result
     * arrives in onSuccess or onFail. With a null listener the outcome is shown as a toast
     * instead.
     */
    public static void login(Patient patient, LoginServerListener loginServerListener) {
        RetrofitClient.getInstance().create(BaseApi.class).loginPaxz(patient)
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<ModelUser>() {
                    @Override
                    protected void onSuccess(BaseDataModel<ModelUser> response) {
                        modelUser = response.getData();
                        // A null data object clears user_id to null rather than keeping the
                        // previous one.
                        setUserId(modelUser == null ? null : String.valueOf(modelUser.getId()));
                        // The token is replaced only when the reply carries a non-empty one;
                        // otherwise the earlier token stays in place.
                        if (!(modelUser == null || TextUtils.isEmpty(modelUser.getToken()))) {
                            setToken(modelUser.getToken());
                        }
                        if (loginServerListener != null) {
                            loginServerListener.success();
                        } else {
                            ToastUtils.showToast("登录成功");
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (loginServerListener != null) {
                            loginServerListener.fail(message);
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }
                });
    }

    /**
     * Builds a Patient with only login_name set, so every other field goes to the server unset.
     */
    public static void login(String login_name, LoginServerListener loginServerListener) {
        Patient patient = new Patient();
        patient.setLogin_name(login_name);
        login(patient,loginServerListener);
    }

    /**
     * 设置用户信息
     * @param modelUser
     */
    public static void setModelUser(ModelUser modelUser) {
        SDKUtils.modelUser = modelUser;
        // modelUser must not be null, since getId is called on it directly.
        setUserId(String.valueOf(modelUser.getId()));
        // Run init first: the host is built from API_HOST, so before init it becomes the text null
        // followed by a slash.
        SDKUtils.modelUser.setHost(SDKUtils.API_HOST +"/");
    }

    /**
     * 退出登录
     */
    public static void logout(){
        // modelUser and user_id are left as they were.
        setToken(null);
    }
    /**
     * 设置token
     */
    public static void setToken(String token) {
        SDKUtils.token = token;
    }

    /**
     * 设置SECG JS配置
     */
    public static void setSECGJSConfig(String bucket_name,String js_end_point,String js_callback_url) {
        BUCKET_NAME = bucket_name;
        JS_END_POINT = js_end_point;
        JS_CALLBACK_URL = js_callback_url;

    }

    /**
     * 默认下拉刷新配置
     */
    public static void setDefaultSmartRefresh(boolean isNeedInitRefresh){
        // The creators are static on SmartRefreshLayout, so they apply to every layout created
        // later in the process. With false, nothing is changed.
        if (isNeedInitRefresh){
            //设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
                layout.setPrimaryColorsId(android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header，默认是 贝塞尔雷达Header
            });
            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                    new ClassicsFooter(context).setDrawableSize(20));//指定为经典Footer，默认是 BallPulseFooter
        }
    }

    /**
     * Shifts each character down by its index modulo 5, so the offsets repeat 0,1,2,3,4,0. For
     * example, "abcdef" becomes "aaaaaf". Empty input gives an empty string, and null input throws
     * NullPointerException at length().
     */
    public static String getEString(String rString) {
        StringBuilder sb = new StringBuilder();
        long nLen = rString.length();
        for (int i = 0; i < nLen; i++) {
            sb.append((char) (rString.charAt(i) - (i % 5)));
        }
        return sb.toString();
    }
}
