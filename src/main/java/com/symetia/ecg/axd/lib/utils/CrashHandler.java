/*
 * Installs one shared instance as the process's default uncaught-exception handler and keeps the
 * handler it replaced. On a crash it writes a JSON report to crash/crash.txt on external storage,
 * then kills the process. The report is built from app settings, Bluetooth device details, build
 * info and network type. The previous handler therefore runs only when the write returns early or
 * fails with an IOException or JSONException.
 */
package com.symetia.ecg.axd.lib.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.symetia.ecg.axd.lib.collect.btTools.AppBluetoothMsg;
import com.symetia.ecg.axd.lib.settings.ECGGlobalSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String FILE_NAME = "crash";
    //log文件的后缀名
    private static final String FILE_NAME_SUFEIX = ".txt";
    /**
     * Always true, so every crash goes through writeToSDcard.
     */
    private static final boolean DEBUG = true;
    private static final String PATH = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "crash";
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static CrashHandler mCrashHandler = new CrashHandler();
    private Context mContext;
    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return mCrashHandler;
    }

    //初始化
    public void init(Context context) {
        // Saved before being replaced so uncaughtException can pass crashes on. Call init only
        // once, since a second call would save this handler as its own predecessor.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Read by NetworkUtil.getNetworkType while the report is built.
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // Write errors are only printed, so the chain to the previous handler still runs.
        try {
            if (DEBUG){

                writeToSDcard(throwable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeToSDcard(Throwable throwable) throws IOException, JSONException {
        // Without mounted external storage no file is written and control returns, so the previous
        // handler runs.
        if(!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        //创建目录
        File dir = new File(PATH);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        String filePath = PATH + File.separator + FILE_NAME+ FILE_NAME_SUFEIX;
        File file = new File(filePath);
        // The file holds only the latest report, because an earlier crash file is deleted before
        // writing.
        if (file.exists()){
            file.delete();
            file.createNewFile();
        }
        PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
        Log.e("错误日志文件路径",""+file.getAbsolutePath());
        JSONObject jsonObject = new JSONObject();
        // Empty strings stand in for missing values, so these keys are always present in the
        // report.
        if (!TextUtils.isEmpty(ECGGlobalSettings.getAppId())){
            jsonObject.put("app_id", ECGGlobalSettings.getAppId());
        }else {
            jsonObject.put("app_id", "");
        }

        if (!TextUtils.isEmpty(AppBluetoothMsg.mTargetMac)){
            jsonObject.put("device_mac", AppBluetoothMsg.mTargetMac);
        }else {
            jsonObject.put("device_mac", "");
        }
        if (!TextUtils.isEmpty(AppBluetoothMsg.mCurrentVersionDetails)){
            jsonObject.put("device_version", AppBluetoothMsg.mCurrentVersionDetails);
        }else {
            jsonObject.put("device_version", "");
        }
        jsonObject.put("GPS", "on");

        // Passed as is; org.json drops a key whose value is null.
        jsonObject.put("user_id", AppBluetoothMsg.user_id);

        // Keeps only the message and the top stack frame; a null message appears as the text null.
        jsonObject.put("body", throwable.getMessage()+throwable.getStackTrace()[0].toString());
        LogUtils.e( " jsonObject.toString();-->" + jsonObject.toString());

        // The device report is nested as a string under content, beside fixed fields.
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("content", jsonObject.toString());
        jsonObject1.put("feedback_type", "4");
        jsonObject1.put("app_type", "7");
        jsonObject1.put("app_version", "1.5.4");
        jsonObject1.put("terminal_brand", ""+ Build.BRAND);
        jsonObject1.put("terminal_os", "2");
        jsonObject1.put("terminal_model",  Build.MODEL +"["+Build.VERSION.RELEASE+"]");
        String netType = "";
        NetworkUtil.NetWorkType networkType = NetworkUtil.getNetworkType(mContext);
        // 2G and 3G both report as 3g, 4G reports as 4g, and every other type reports as wifi.
        if(networkType == NetworkUtil.NetWorkType.NET_2_G || networkType == NetworkUtil.NetWorkType.NET_3_G){
            netType = "3g";
        }else if(networkType == NetworkUtil.NetWorkType.NET_4_G){
            netType = "4g";
        } else{
            netType = "wifi";
        }
        jsonObject1.put("network_type", netType);

        printWriter.println(jsonObject1.toString());

        printWriter.close();
        // Ends the process here, so on this path uncaughtException never reaches the previous
        // handler.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
