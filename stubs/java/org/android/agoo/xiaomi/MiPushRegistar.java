// Stand-in for the Umeng vendor push channel (org.android.agoo.xiaomi), written from this app's calls; no push network: register only records the call.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/** Registration of the Xiaomi push channel. The call is recorded in the log under tag "MiPushRegistar". */
public class MiPushRegistar {

    private static final String TAG = "MiPushRegistar";

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
        Log.i(TAG, "register appId=" + appId);
    }
}
