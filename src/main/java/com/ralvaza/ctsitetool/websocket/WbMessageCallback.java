/*
 * Receives the socket events that WebSocketLife forwards, plus a notice after a reconnect opens.
 */
package com.ralvaza.ctsitetool.websocket;

import okhttp3.Response;

public interface WbMessageCallback {
    void onMessage(String text);

    void onFailure(Throwable t, Response response);

    void onOpen(Response response);

    void onClosed(int code, String text);

    void onReconnected();
}
