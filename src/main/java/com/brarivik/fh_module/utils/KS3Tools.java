/*
 * Uploads and downloads objects in a KS3 bucket through one lazily created client that both
 * operations share. Uploads attach a server callback whose body is built from a fixed template
 * plus any pairs the caller supplies. Results reach the caller only through the response handlers
 * passed in; nothing is returned. The bucket name is a public mutable static, so changing it
 * redirects every later request.
 */
package com.brarivik.fh_module.utils;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.fh_module.constant.ConstantQn;
import com.ksyun.ks3.services.AuthListener;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.ksyun.ks3.services.handler.GetObjectResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.GetObjectRequest;
import com.ksyun.ks3.services.request.PutObjectRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 金山云KS3 Tools
 */

public class KS3Tools {
    /**
     * Built on first use by getKs3Client and then reused for every upload and download.
     */
    private static Ks3Client mKs3Client;

    public static String mBucketname = ConstantQn.BUCKET_NAME;

    private static void log(String msg) {
        LogUtil.e("JS_cloud", msg);
    }

    /**
     * Builds the client once, using SDKUtils.mContext, the default configuration and the endpoint
     * constant. Later calls return that same instance.
     */
    private static Ks3Client getKs3Client() {
        if (null == mKs3Client) {
            mKs3Client = new Ks3Client(
                    "YOUR_ACCESS_KEY_ID",
                    "YOUR_ACCESS_KEY_SECRET",
                    SDKUtils.mContext);
            Ks3ClientConfiguration configuration = Ks3ClientConfiguration
                    .getDefaultConfiguration();
            mKs3Client.setEndpoint(ConstantQn.JS_END_POINT);
            mKs3Client.setConfiguration(configuration);
        }

        return mKs3Client;
    }

    /**
     * 上传文件至金山云KS3
     *
     * @param filePath       本地文件路径
     * @param fileKey        上传文件Key
     * @param uploadCallBack 回调监听
     * @param map            追加到回调参数中的键值对
     */
    public static void uploadFileToKS(String filePath, String fileKey,
                                      PutObjectResponseHandler uploadCallBack, Map<String,String> map) {
        Ks3Client ks3Client = getKs3Client();
        if (ks3Client == null) {
            log("uploadFileToKS -- ks3Client == null...");
            return;
        }
        File file = new File(filePath);
        // 创建上传Object的Request
        PutObjectRequest putObjectRequest;
        putObjectRequest = new PutObjectRequest(mBucketname, fileKey, file);
        Map<String, String> meta = new HashMap<String, String>();

        // The callback body is a query-style string: fixed fields, a cmd value, then callbackUrl,
        // which is API_HOST + "/cs_server" + the notify path. The ${...} tokens are left as
        // literal text by this code.
        final String callbackHost = SDKUtils.API_HOST + "/cs_server";

        final String callBackSuffix_new = "&callbackUrl=" + callbackHost +
                "/mobile/user/xz/record/aiNotifyMobileUserXzRecordHasResult.do";

        final String callbackBody_new = "objectKey=${key}&etag=${etag}&bucketKey=${bucket}" +
                "&cmd=ecg-diag02" + callBackSuffix_new;

        String callbackBody = callbackBody_new;

        // Extra pairs are appended as &key=value in the map's iteration order, with no encoding.
        // For example, {recordId=7} adds "&recordId=7" to the end, and a null value becomes
        // "null". A null or empty map leaves the body as the template.
        if(map!=null && !map.isEmpty()){
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();

                callbackBody += "&" + key +"=" + val;
            }
        }

        // meta is always an empty map here. The callback goes to JS_CALLBACK_URL with the body
        // built above.
        putObjectRequest.setCallBack(ConstantQn.JS_CALLBACK_URL, callbackBody, meta);
        // Success or failure of the upload is reported only through uploadCallBack.
        ks3Client.putObject(putObjectRequest, uploadCallBack);

    }

    /**
     * Fetches fileKey from the current mBucketname and hands the outcome to downloadCallBack.
     */
    public static void downloadFile(String fileKey, GetObjectResponseHandler downloadCallBack) {
        Ks3Client ks3Client = getKs3Client();
        GetObjectRequest getObjectRequest = new GetObjectRequest(KS3Tools.mBucketname, fileKey);
        ks3Client.getObject(getObjectRequest, downloadCallBack);
    }

    static final class EmptyAuthListener implements AuthListener {
        EmptyAuthListener() {
        }

        @Override
        public String onCalculateAuth(String method, String date, String contentType, String httpUrl, String aa, String sign) {
            return "";
        }
    }

}
