/*
 * Holds one lazily created Retrofit that all callers share, built on an OkHttp client with
 * body-level logging sent to LogUtils, 30-second connect, read and write timeouts, Gson conversion
 * and RxJava2 call adapters. getInstance creates it on first use, and create turns a service
 * interface into a proxy. changeBaseUrl swaps in a new Retrofit aimed at another base URL. Proxies
 * made before a swap stay bound to the Retrofit they came from, so services must be created again
 * to reach the new URL.
 */
package com.calrifen.photo.bridge.http;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: Retrofit 单例封装
 */

public class RetrofitClient {

    public static final String TAG = "RetrofitClient";

    //默认超时时间 30s
    private static final int DEFAULT_READ_TIMEOUT = 30;
    private static final int DEFAULT_WRITE_TIMEOUT = 30;
    private static final int DEFAULT_CONNECT_TIMEOUT = 30;

    public static final int SUCCESS = 1;
    // 没有网络
    public static final int NO_NETWORK = 404;
    // 登录信息过期
    public static final int LOGIN_TIME_OUT = 1001;



    /**
     * volatile lets the unlocked null check in getInstance see an instance that another thread has
     * fully built.
     */
    private static volatile RetrofitClient mClient;
    private Retrofit mRetrofit;
    /**
     * Kept as a field so that changeBaseUrl can build a fresh OkHttpClient with the same logging,
     * timeout and retry settings.
     */
    private OkHttpClient.Builder mOkHttpBuilder = new OkHttpClient.Builder();

    public static RetrofitClient getInstance() {
        if (mClient == null) {
            synchronized (RetrofitClient.class) {
                // Checked again under the lock because two threads may both pass the first check;
                // only the first one to enter builds the client.
                if (mClient == null) {
                    mClient = new RetrofitClient();
                }
            }
        }
        return mClient;
    }

    private RetrofitClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.show(TAG, message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        mOkHttpBuilder.addInterceptor(interceptor);

        // 设置超时时间
        mOkHttpBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        mOkHttpBuilder.retryOnConnectionFailure(true);

        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(VSApplication.getBaseUrl())
                .build();
    }

    public <T> T create(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }


    public void changeBaseUrl(String baseUrl){
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }
}
