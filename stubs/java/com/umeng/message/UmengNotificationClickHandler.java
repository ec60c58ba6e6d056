// Stand-in for the Umeng push SDK (com.umeng.message), written from this app's calls; no push network: nothing delivers clicks by itself.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * Handles taps on push notifications; the app subclasses it and hands it to
 * {@code PushAgent.setNotificationClickHandler}.
 */
public class UmengNotificationClickHandler {

    public UmengNotificationClickHandler() {
    }

    /** A tap on a notification with a custom action. The stand-in does nothing by default. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /**
     * A tap that should open the app: by default starts the app's launch intent in a new task, if
     * the package manager has one.
     */
    public void launchApp(Context context, UMessage msg) {
        if (context == null || context.getPackageManager() == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
