// Stand-in for the Umeng push SDK (com.umeng.message), written from this app's calls; no push network: only reads the message an intent carries.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper for the activity a vendor-channel notification opens. The activity passes it each intent
 * ({@link #onCreate(Activity, Intent)}, {@link #onNewIntent(Intent)}). For every non-null intent it
 * first calls {@link #onMessageReceived(Intent)}; then, if the intent carries a message, it calls
 * {@link #onMessage(UMessage)} with it, on the calling thread.
 *
 * <p>An intent carries a message when its string extra {@code "body"} holds a JSON object; that
 * object becomes the message's raw JSON (see {@link UMessage}). A missing, empty or malformed
 * extra means no message, and onMessage is not called.
 */
public abstract class UmengNotifyClick {

    private static final String EXTRA_BODY = "body";

    public UmengNotifyClick() {
    }

    /** Called with the message carried by an intent. */
    public abstract void onMessage(UMessage msg);

    /** Called with every intent passed in, before any onMessage. Does nothing by default. */
    protected void onMessageReceived(Intent data) {
    }

    public void onCreate(Activity activity, Intent intent) {
        handle(intent);
    }

    public void onNewIntent(Intent intent) {
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        onMessageReceived(intent);
        String body = intent.getStringExtra(EXTRA_BODY);
        if (body == null || body.isEmpty()) {
            return;
        }
        JSONObject raw;
        try {
            raw = new JSONObject(body);
        } catch (JSONException e) {
            return;
        }
        onMessage(new UMessage(raw));
    }
}
