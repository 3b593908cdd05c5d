/*
 * Creates a new Retrofit instance and ApiService proxy on each call, with Gson for JSON bodies and
 * the RxJava adapter so service methods can return Observables; nothing is cached between calls.
 */
package com.alleza.manage.lib.api;

import com.alleza.manage.constant.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService on AppConfig.BASE_URL, read each time a service is created.
 */
public class ApiFactory {

    public static ApiService createApiService() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
