/*
 * Intercepts each outgoing OkHttp request. It removes user-agent, adds a platform header, and sets
 * a bearer Authorization header from SDKUtils.token, which is read again on every request.
 */
package com.brarivik.base_module.http;

import com.brarivik.base_module.SDKUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一添加请求头的拦截器
 */
public class BaseInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        request.url().toString();
        Request.Builder build = request.newBuilder();
        //如果存在user-agent，则删除
        build.removeHeader("user-agent").addHeader("BRARIVIK_PLATFROM", "ANDROID");
        // header() replaces any existing Authorization value, while addHeader() above appends.
        build.header("Authorization", "Bearer " + SDKUtils.token);
        return chain.proceed(build.build());
    }
}
