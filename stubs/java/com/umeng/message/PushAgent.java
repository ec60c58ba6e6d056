// Stand-in for the Umeng push SDK (com.umeng.message), written from this app's calls; no push network: registration answers at once with a per-process token.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The push agent: one per process, whatever context (even null) is passed to
 * {@link #getInstance(Context)}. It keeps the settings, handlers and badge number the app gives it.
 * Nothing connects to a push service: {@link #deliver} and {@link #click} are the service's side.
 */
public class PushAgent {

    private static final Object LOCK = new Object();
    private static volatile PushAgent instance;

    /** This process's device token, made from a random UUID. */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");

    private volatile boolean registered;
    private volatile UmengMessageHandler messageHandler;
    private volatile UmengNotificationClickHandler notificationClickHandler;
    private volatile int displayNotificationNumber;
    private volatile int notificationPlaySound;
    private volatile int[] noDisturbMode = {0, 0, 0, 0};
    private int badgeNum;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        PushAgent agent = instance;
        if (agent == null) {
            synchronized (LOCK) {
                agent = instance;
                if (agent == null) {
                    agent = new PushAgent();
                    instance = agent;
                }
            }
        }
        return agent;
    }

    /**
     * Registers this device: answers {@code callback.onSuccess} with this process's device token,
     * on the calling thread, every time it is called.
     */
    public void register(UPushRegisterCallback callback) {
        registered = true;
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    /** The device token once {@link #register} has been called, {@code ""} before. */
    public String getRegistrationId() {
        return registered ? deviceToken : "";
    }

    /**
     * The service's side: a message the backend sent (its JSON) reaches this device's message
     * handler, a {@code "custom"} display_type as a custom message, any other as a notification.
     * Returns the message, for {@link #click}.
     */
    public UMessage deliver(Context context, String json) throws JSONException {
        UMessage msg = new UMessage(new JSONObject(json));
        if ("custom".equals(msg.getRaw().optString("display_type"))) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
        return msg;
    }

    /** The service's side of a tap on the message's notification: after_open "go_custom" is a custom action, else the app opens. */
    public void click(Context context, UMessage msg) {
        JSONObject body = msg.getRaw().optJSONObject("body");
        if (body != null && "go_custom".equals(body.optString("after_open"))) {
            notificationClickHandler.dealWithCustomAction(context, msg);
        } else {
            notificationClickHandler.launchApp(context, msg);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** How many push notifications may stay shown at once. */
    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    /** The notification sound mode. */
    public void setNotificationPlaySound(int mode) {
        this.notificationPlaySound = mode;
    }

    /** Quiet hours from startHour:startMinute to endHour:endMinute; all zero turns them off. */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        this.noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    /** Sets the app icon badge number (negative counts as 0). */
    public synchronized void setBadgeNum(int num) {
        badgeNum = Math.max(0, num);
    }

    /** Adds {@code delta} (which may be negative) to the badge number; it never goes below 0. */
    public synchronized void changeBadgeNum(int delta) {
        badgeNum = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) badgeNum + delta));
    }
}
