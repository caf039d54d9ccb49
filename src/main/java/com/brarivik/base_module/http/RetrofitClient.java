/*
 * Lazily built singleton wrapping one Retrofit instance: OkHttp with BaseInterceptor and 30 s
 * timeouts, a Gson converter, and an RxJava2 adapter so service methods can return Observables.
 * SDKUtils.API_HOST is read once, in the constructor, so later changes to it are not picked up.
 */
package com.brarivik.base_module.http;

import com.brarivik.base_module.SDKUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 设备平台接口的 Retrofit, 地址为 SDKUtils.API_HOST
 */
public class RetrofitClient {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base url whose path does not end in '/', so one is appended when
        // missing.
        String host = SDKUtils.API_HOST.endsWith("/") ? SDKUtils.API_HOST : SDKUtils.API_HOST + "/";
        retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a proxy for a service interface whose calls go through this client and interceptor.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
