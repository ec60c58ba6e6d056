// Stand-in for the Umeng vendor push channel (org.android.agoo.huawei), written from this app's calls; no push network: register only records the call.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

/** Registration of the Huawei push channel. The call is recorded in the log under tag "HuaWeiRegister". */
public class HuaWeiRegister {

    private static final String TAG = "HuaWeiRegister";

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        Log.i(TAG, "register");
    }
}
