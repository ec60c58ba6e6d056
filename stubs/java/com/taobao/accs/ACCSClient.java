// Stand-in for the ACCS channel SDK (com.taobao.accs), written from this app's calls; no push network: init only keeps the config.
package com.taobao.accs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each config passed to {@link #init(Context, AccsClientConfig)} under its tag, for the life
 * of the process. Nothing is connected.
 */
public class ACCSClient {

    private static final Map<String, AccsClientConfig> CONFIGS = new ConcurrentHashMap<>();

    private ACCSClient() {
    }

    /** Keeps the config under its tag (a null tag is kept under ""), replacing any earlier one. */
    public static void init(Context context, AccsClientConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        String tag = config.getTag() == null ? "" : config.getTag();
        CONFIGS.put(tag, config);
    }
}
