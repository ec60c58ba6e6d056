// Stand-in for the Umeng vendor push channel (org.android.agoo.oppo), written from this app's calls; no push network: register only records the call.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

/** Registration of the OPPO push channel. The call is recorded in the log under tag "OppoRegister". */
public class OppoRegister {

    private static final String TAG = "OppoRegister";

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        Log.i(TAG, "register appKey=" + appKey);
    }
}
