/*
 * Holds one process-wide Retrofit instance behind a double-checked singleton. The OkHttp client
 * beneath it has 2.5-second connect, read and write timeouts and a BaseUrlInterceptor, and
 * Retrofit adds scalar conversion and RxJava2 call adaptation. Callers reach it through
 * getInstance().getRetrofit() and create the service interfaces from it.
 */
package com.hy.five.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private Retrofit mRetrofit;
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * manager, not a half-constructed one.
     */
    private static volatile RetrofitManager instance;

    private RetrofitManager() {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(2500, TimeUnit.MILLISECONDS)   // 设置超时
                .readTimeout(2500, TimeUnit.MILLISECONDS)
                .writeTimeout(2500, TimeUnit.MILLISECONDS)
                .addInterceptor(new BaseUrlInterceptor());
        // The base URL comes from NetConstant.origin, which is given the default host; the
        // interceptor added above sees every request made through this instance.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(NetConstant.origin("http://app.vendor.example/"))
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }

        return instance;
    }


    private Retrofit initRetrofit() {
        return mRetrofit;
    }


    /**
     * The constructor already sets mRetrofit, so the null branch only refills it from the
     * singleton's own instance.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = getInstance().initRetrofit();
        }
        return mRetrofit;
    }


}
