// Stand-in for the Umeng push SDK (com.umeng.message), written from this app's calls; no push network: nothing delivers messages by itself.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

/**
 * Handles arriving messages; the app subclasses it and hands it to
 * {@code PushAgent.setMessageHandler}.
 */
public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    /** A notification message arrived. The stand-in does nothing with it by default. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    /** A custom (non-notification) message arrived. The stand-in does nothing with it by default. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * The notification for a message: by default a plain one with the message's title, text and
     * ticker and the app's icon, cancelled on tap.
     */
    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        int smallIcon = getSmallIconId(context, msg);
        if (smallIcon != 0) {
            builder.setSmallIcon(smallIcon);
        }
        return builder.build();
    }

    /** The large icon for a message: the app's icon as a bitmap, or null if it has none. */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        int icon = getSmallIconId(context, msg);
        if (icon == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(context.getResources(), icon);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The small icon resource for a message: the app's icon, or 0 if it has none. */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo() == null ? 0 : context.getApplicationInfo().icon;
    }
}
