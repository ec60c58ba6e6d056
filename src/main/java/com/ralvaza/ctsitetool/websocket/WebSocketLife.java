/*
 * Ties a chat WebSocket to an Android lifecycle and reopens it after failures. A caller gets an
 * instance, calls create, registers it as a lifecycle observer and then calls handleWebSocket.
 * OkHttp listener events are forwarded to the WbMessageCallback. A failure schedules a reconnect
 * five seconds later through the RxManager. ON_DESTROY clears that pending timer, sets isDestory
 * and closes the socket, so no new socket is opened afterwards.
 */
package com.ralvaza.ctsitetool.websocket;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.utils.UserHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketLife implements LifecycleEventObserver {
    private RxManager mRxManager;
    private OkClient mOkClient;
    /**
     * Written by lifecycle events and read inside the reconnect timer on another thread, hence
     * volatile.
     */
    private volatile boolean isDestory;

    private WebSocketLife() {
    }

    /**
     * Each call returns a new instance, so every screen gets its own client and RxManager.
     */
    public static WebSocketLife getInstance() {
        return new WebSocketLife();
    }

    /**
     * Must run before any other method; until then mOkClient and mRxManager are null.
     */
    public WebSocketLife create() {
        mOkClient = new OkClient();
        mRxManager = new RxManager();
        return this;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                Log.d("gfdgfd", "ON_CREATE.....");
                isDestory = false;
                break;
            case ON_DESTROY:
                Log.d("gfdgfd", "ON_DESTROY.....");
                if (mRxManager != null) {
                    Log.d("gfdgfd", "clean.....");
                    mRxManager.clean();
                    // isDestory is only set when mRxManager exists, but the socket is closed
                    // either way.
                    isDestory = true;
                }
                closeClient();
                break;
            default:
                break;
        }
    }

    private WebSocket getWebSocket() {
        return mOkClient.getWebsocket();
    }

    private void closeClient() {
        mOkClient.closeClient();
    }

    public WebSocketLife handleWebSocket(int roomId, int userId, WbMessageCallback wbCallback) {
        return handleWebSocket(false, roomId, userId, wbCallback);
    }

    public WebSocketLife handleWebSocket(final boolean isReconnect, final int roomId, int userId, final WbMessageCallback callback) {
        // When a socket is already held, this returns without changes, even for a different room
        // or callback.
        if (getWebSocket() == null) {
            Request request = mOkClient.getRequest(mOkClient.getUrl(roomId, userId));
            mOkClient.initWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    Log.d("gfdgfd", "open....");
                    // On a reconnect, clean disposes any pending timers held by mRxManager before
                    // onReconnected is called.
                    if (isReconnect && mRxManager != null) {
                        mRxManager.clean();
                        callback.onReconnected();
                    }

                    callback.onOpen(response);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    Log.d("gfdgfd", "onMessage...." + text);
                    callback.onMessage(text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    Log.d("gfdgfd", "onClosed....\treason=" + reason);
                    callback.onClosed(code, reason);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    Log.d("gfdgfd", "onFailure....\tresponse=" + response);
                    t.printStackTrace();
                    callback.onFailure(t, response);
                    // Every failure schedules another attempt, so while the server stays
                    // unreachable the socket is retried every five seconds until destroy.
                    reconnect(roomId, callback);
                }
            });
        }
        return this;
    }

    public void sent(String text) {
        if (getWebSocket() != null) {
            getWebSocket().send(text);
        }

    }

    /**
     * The user id is read again from UserHelper rather than reusing the id passed to the first
     * handleWebSocket call.
     */
    public void reconnect(int groupId, WbMessageCallback callback) {
        mRxManager.addDisposable(Observable.timer(5, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Log.d("gfdgfd", "reconnect....");
                // Closing first nulls the stored socket, which lets handleWebSocket pass its null
                // check and open a new one.
                closeClient();
                if (!isDestory) {
                    handleWebSocket(true, groupId, UserHelper.getUserId(), callback);
                }
            }
        }));
    }
}
