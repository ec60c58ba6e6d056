package com.ralvaza.ctsitetool.api.interceptor;

import com.ralvaza.ctsitetool.api.WkDns;

import okhttp3.OkHttpClient;

/**
 * Settings shared by the app's HTTP clients.
 */
public class HeaderInterceptor {

    /**
     * Host names are looked up through WkDns.
     */
    public static void dealBuildDns(OkHttpClient.Builder builder) {
        builder.dns(new WkDns());
    }
}
