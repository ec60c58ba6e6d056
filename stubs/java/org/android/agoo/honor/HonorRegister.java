// Stand-in for the Umeng vendor push channel (org.android.agoo.honor), written from this app's calls; no push network: register only records the call.
package org.android.agoo.honor;

import android.content.Context;
import android.util.Log;

/** Registration of the Honor push channel. The call is recorded in the log under tag "HonorRegister". */
public class HonorRegister {

    private static final String TAG = "HonorRegister";

    private HonorRegister() {
    }

    public static void register(Context context) {
        Log.i(TAG, "register");
    }
}
