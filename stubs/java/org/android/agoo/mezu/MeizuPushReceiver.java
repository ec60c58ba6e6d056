// Stand-in for the Umeng vendor push channel (org.android.agoo.mezu), written from this app's calls; no push network: the receiver ignores what it gets.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver for Meizu channel broadcasts; the app subclasses it without overrides. Ignores them. */
public class MeizuPushReceiver extends BroadcastReceiver {

    public MeizuPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
