// Stand-in for the Umeng common SDK (com.umeng.commonsdk), written from this app's calls; no statistics or network: the values are only recorded.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Records the app key, channel, device type and push secret the app hands over in preInit and
 * init. Nothing is uploaded.
 */
public class UMConfigure {

    /** Device type for phones, passed by the app to {@link #init}. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;
    private static volatile String pushSecret;
    private static volatile boolean preInitialized;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        preInitialized = true;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        initialized = true;
    }
}
