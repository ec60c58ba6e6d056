// Stand-in for the Umeng vendor push channel (org.android.agoo.vivo), written from this app's calls; no push network: register only records the call.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

/** Registration of the vivo push channel. The call is recorded in the log under tag "VivoRegister". */
public class VivoRegister {

    private static final String TAG = "VivoRegister";

    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.i(TAG, "register");
    }
}
