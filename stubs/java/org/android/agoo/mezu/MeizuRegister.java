// Stand-in for the Umeng vendor push channel (org.android.agoo.mezu), written from this app's calls; no push network: register only records the call.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

/** Registration of the Meizu push channel. The call is recorded in the log under tag "MeizuRegister". */
public class MeizuRegister {

    private static final String TAG = "MeizuRegister";

    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i(TAG, "register appId=" + appId);
    }
}
