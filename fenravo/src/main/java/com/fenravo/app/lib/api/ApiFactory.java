/*
 * Builds Retrofit ApiService proxies for three base addresses read from AppConfig at call time.
 * All of them share one OkHttpClient, use Gson for bodies and return RxJava Observables.
 */
package com.fenravo.app.lib.api;

import com.fenravo.app.constant.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description：Api 服务工厂，每次创建时读取AppConfig中的地址
 */

public class ApiFactory {
    /**
     * One client serves every service, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static ApiService createApiService() {
        return create(AppConfig.BASE_URL);
    }

    public static ApiService createSmsService() {
        return create(AppConfig.BASE_URL_SMS);
    }

    public static ApiService createAccessService() {
        return create(AppConfig.BASE_URL_ACCESS);
    }

    /**
     * A new Retrofit and proxy are built on every call, so callers may keep the returned service.
     * Retrofit rejects a base URL whose path does not end in "/".
     */
    private static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
