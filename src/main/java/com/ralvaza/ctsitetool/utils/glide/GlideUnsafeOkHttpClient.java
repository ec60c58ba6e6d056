package com.ralvaza.ctsitetool.utils.glide;

import com.ralvaza.ctsitetool.api.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient for image loads and file downloads. Despite the name it trusts nothing extra:
 * certificates and host names are checked by OkHttp's defaults.
 */
public class GlideUnsafeOkHttpClient {

    private static OkHttpClient sClient;

    /**
     * One shared client, so repeated callers reuse its connection pool and threads.
     */
    public static synchronized OkHttpClient getUnsafeOkHttpClient() {
        if (sClient == null) {
            // Downloads can be large, so reads and writes get more time than the API clients.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            HeaderInterceptor.dealBuildDns(builder);
            sClient = builder.build();
        }
        return sClient;
    }
}
