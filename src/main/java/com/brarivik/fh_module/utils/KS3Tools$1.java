package com.brarivik.fh_module.utils;

import com.ksyun.ks3.services.AuthListener;

/**
 * Every argument is ignored; the same value is returned for any request.
 */
final class KS3Tools$1 implements AuthListener {
    KS3Tools$1() {
    }

    @Override
    public String onCalculateAuth(String method, String date, String contentType, String httpUrl, String aa, String sign) {
        return "";
    }
}
