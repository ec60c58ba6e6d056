/*
 * Posts a quiet notification that opens the given intent when tapped. On Android O and later it
 * first registers a low-importance channel with lights, vibration and sound off, then builds the
 * notification on that channel id. Earlier versions get an empty channel id, which they do not
 * use.
 */
package com.ralvaza.ctsitetool.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralvaza.ctsitetool.R;

public class NotifyUtils {

    private static final String MESSAGE_CHANNEL_ID = "ctools_002";

    public static void notify(Context context, String title, String content, Intent intent) {
        NotificationManager systemService = ContextCompat.getSystemService(context, NotificationManager.class);
        if (systemService == null) {
            return;
        }
        String notificationChannelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(MESSAGE_CHANNEL_ID, "拍照", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null,null);

            // Creating a channel whose id already exists makes no duplicate, so registering it on
            // every call is allowed.
            systemService.createNotificationChannel(notificationChannel);

            notificationChannelId = notificationChannel.getId();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId);
        builder.setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.logo)
                .setOnlyAlertOnce(true)
                .setVibrate(new long[]{0})//取消震动
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(false);
        // The constant id makes each call replace the previous notification, and setOnlyAlertOnce
        // keeps those replacements from alerting again.
        systemService.notify(101, builder.build());
    }
}
