/*
 * Fixed strings for the KS3 storage that holds ECG files: bucket name, endpoint and upload
 * callback address.
 */
package com.brarivik.s_ecg_module.constant;

/**
 * 心电文件存放的 KS3 空间
 */
public class ConstantQn {
    public static final String BUCKET_NAME = "secg-data";
    public static final String JS_END_POINT = "ks3-cn-beijing.ksyuncs.com";
    public static final String JS_CALLBACK_URL = "https://callback.ks3.example/ecg";
}
