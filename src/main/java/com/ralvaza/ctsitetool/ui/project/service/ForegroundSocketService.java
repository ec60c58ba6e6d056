/*
 * Bound service that owns a chat websocket and keeps the app in the foreground while it runs. A
 * client binds, gets the instance through MyBinder.getService, then calls sock with a group id and
 * a callback. sock builds the socket for that group and the logged-in user, ties it to the current
 * activity's lifecycle, and posts an ongoing notification through startForeground. Binding alone
 * opens no socket and shows no notification.
 */
package com.ralvaza.ctsitetool.ui.project.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.websocket.WbMessageCallback;
import com.ralvaza.ctsitetool.websocket.WebSocketLife;

/**
 * 推送服务
 */
public class ForegroundSocketService extends Service {

    /**
     * Notification channel id registered on API 26 and above.
     */
    private static final String MESSAGE_CHANNEL_ID = "ctools_001";

    private WebSocketLife webSocketLife;
    private WbMessageCallback wbMessageCallback;

    private int mGroupId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, and every one of them points back to this same service
        // instance.
        return new MyBinder();
    }

    /**
     * The socket is built for this group and the current user with the given message callback,
     * then the service is promoted to foreground.
     */
    public void sock(WbMessageCallback messageCallback, int groupId) {
        this.webSocketLife = WebSocketLife.getInstance().create().handleWebSocket(groupId, UserHelper.getUserId(), messageCallback);
        // Registering as a lifecycle observer lets WebSocketLife follow whichever activity is
        // current at the moment sock is called.
        App.currentActivity().getLifecycle().addObserver(this.webSocketLife);
        startForeground();
    }

    public void setWbMessageCallback(WbMessageCallback wbMessageCallback) {
        this.wbMessageCallback = wbMessageCallback;
    }

    private void startForeground() {
        // Below API 26 the channel id stays empty, since channels do not exist there and
        // NotificationCompat ignores the id.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知
            channelId = createNotificationChannel(MESSAGE_CHANNEL_ID, getString(R.string.app_name));
        }
        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setContentText(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.logo)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // Notification id 1 is fixed, so calling sock again replaces the foreground notification
        // instead of adding a second one.
        startForeground(1, notification);
    }

    @TargetApi(26)
    private String createNotificationChannel(String channelId, String channelName) {
        // Creating a channel whose id already exists adds no second channel, so running this on
        // every sock call is harmless.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //创建通知渠道
        service.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Hands bound clients a direct reference to the running service so they can call sock.
     */
    public class MyBinder extends Binder {
        public ForegroundSocketService getService() {
            return ForegroundSocketService.this;
        }
    }


}
