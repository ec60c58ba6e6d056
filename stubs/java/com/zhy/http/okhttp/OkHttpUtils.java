// Stand-in for okhttputils (com.zhy.http.okhttp), written from this app's calls: the shared
// OkHttpClient and the entry point of GET requests whose callbacks run on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpClient sClient;
    private static volatile Handler sMainHandler;

    private OkHttpUtils() {
    }

    /** Makes client the one every later request uses. */
    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** The client given to initClient, or a default one when none was given. */
    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) sClient = new OkHttpClient();
            }
        }
        return sClient;
    }

    /** Runs r on the main thread, where every callback method is called. */
    public static void runOnMain(Runnable r) {
        if (sMainHandler == null) {
            synchronized (OkHttpUtils.class) {
                if (sMainHandler == null) sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(r);
    }
}
