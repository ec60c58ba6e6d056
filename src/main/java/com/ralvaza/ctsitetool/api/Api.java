/*
 * Builds and caches one Retrofit ApiService per server code. getService is synchronized, so
 * concurrent first calls for the same code create a single service. Each service gets its own
 * OkHttp client with 15-second timeouts and WkDns lookups, plus a Gson converter and an RxJava2
 * call adapter.
 */
package com.ralvaza.ctsitetool.api;

import com.ralvaza.ctsitetool.api.interceptor.HeaderInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service per server code; the host of each code comes from ApiConstants.getHost.
 */
public class Api {

    private static final Map<Integer, ApiService> services = new HashMap<>();

    public static synchronized ApiService getService(int server) {
        ApiService service = services.get(server);
        if (service == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            // The DNS must be set before build(), because the client takes its settings from the
            // builder at that point.
            HeaderInterceptor.dealBuildDns(builder);
            service = new Retrofit.Builder()
                    .baseUrl(ApiConstants.getHost(server))
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Cached by code, so later calls for the same server reuse this service and its client
            // instead of building new ones.
            services.put(server, service);
        }
        return service;
    }
}
