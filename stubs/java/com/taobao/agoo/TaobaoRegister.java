// Stand-in for the Agoo register SDK (com.taobao.agoo), written from this app's calls; no push network: the tag is only recorded.
package com.taobao.agoo;

import android.content.Context;

/** Records which ACCS config tag the push channel is to use. */
public class TaobaoRegister {

    private static volatile String accsConfigTag;

    private TaobaoRegister() {
    }

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
