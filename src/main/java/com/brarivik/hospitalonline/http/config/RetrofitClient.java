/*
 * Builds one Retrofit over an OkHttp client with BaseInterceptor, Gson parsing and RxJava2
 * Observables. getInstance shares a client with a 30-second timeout, while getTimeInstance builds
 * a separate one on each call, and create turns an API interface into a working service.
 */
package com.brarivik.hospitalonline.http.config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 医院接口的 Retrofit; 地址可由系统属性 api.host 指定
 */
public class RetrofitClient {

    /**
     * Read once when the class loads, so setting api.host later has no effect; Retrofit requires
     * the value to end in "/".
     */
    public static final String BASE_URL = System.getProperty("api.host", "https://api.hospital.example/api/");

    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * Volatile, for the double-checked lock in getInstance.
     */
    private static volatile RetrofitClient instance;

    private final Retrofit retrofit;

    private RetrofitClient(int timeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseInterceptor())
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(DEFAULT_TIMEOUT);
                }
            }
        }
        return instance;
    }

    /**
     * 长耗时请求 (如上传) 用的客户端, 超时为 seconds 秒
     */
    public static RetrofitClient getTimeInstance(int seconds) {
        // Not cached: each call builds a new OkHttp client and a new Retrofit, so every call costs
        // a full build.
        return new RetrofitClient(seconds);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
