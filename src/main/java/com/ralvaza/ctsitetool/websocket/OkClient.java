/*
 * Builds one OkHttp client per instance and opens at most one tracked chat WebSocket on it.
 * Callers build a URL with getUrl, wrap it with getRequest, then pass it to initWebSocket, which
 * stores the socket for getWebsocket and closeClient.
 */
package com.ralvaza.ctsitetool.websocket;

import com.blankj.utilcode.util.EncodeUtils;
import com.ralvaza.ctsitetool.api.interceptor.HeaderInterceptor;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class OkClient {
    private static final String WS_HOST = "wss://chat.example/chat/ws?Authorization=";
    private WebSocket mWebsocket;
    private final OkHttpClient mClient;

    public OkClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .pingInterval(10, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS);
        HeaderInterceptor.dealBuildDns(builder);
        mClient = builder.build();
    }

    public WebSocket initWebSocket(Request request, WebSocketListener listener) {
        return mWebsocket = mClient.newWebSocket(request, listener);
    }

    /**
     * The token is "roomId-userId-millis", for example room 12 and user 34 give "12-34-" plus the
     * current time. It is passed through ClientUtils.encryptDES, URL-encoded, and appended as the
     * Authorization query value, so each call yields a different URL.
     */
    public String getUrl(int roomId, int userId) {
        return WS_HOST +
                EncodeUtils.urlEncode(ClientUtils.encryptDES(String.format(Locale.US, "%d-%d-%d", roomId, userId, System.currentTimeMillis())));
    }

    public Request getRequest(String url) {
        return new Request.Builder()
                .get()
                .url(url)
                .build();
    }

    public WebSocket getWebsocket() {
        return mWebsocket;
    }

    /**
     * The field is reset to null, so the next handleWebSocket call in WebSocketLife opens a fresh
     * socket instead of reusing this one.
     */
    public void closeClient() {
        if (mWebsocket != null) {
            mWebsocket.cancel();
            mWebsocket.close(1001, "");
            mWebsocket = null;
        }
    }
}
