// Stand-in for okhttputils (com.zhy.http.okhttp), written from this app's calls: runs a built
// request in the background and hands its outcome to a callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final String url;
    private final Map<String, String> headers;
    private final int id = 0;
    private volatile Call call;
    private volatile boolean canceled;

    public RequestCall(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * Sends the request. The callback's parseNetworkResponse runs on a background thread; onError,
     * onResponse and inProgress reach it on the main thread. After cancel() nothing more is called.
     * When the request cannot even be built (bad url or header), onError gets a null Call.
     */
    public void execute(final Callback callback) {
        final Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A null or malformed url, or a header value OkHttp refuses: there is no call.
            deliverError(callback, null, e);
            return;
        }
        call = OkHttpUtils.getOkHttpClient().newCall(request);
        if (canceled) call.cancel();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, c, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    if (canceled) return;
                    OkHttpUtils.runOnMain(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (!canceled) callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Stops the request; its callback is not called any more. */
    public void cancel() {
        canceled = true;
        if (call != null) call.cancel();
    }

    private void deliverError(final Callback callback, final Call c, final Exception e) {
        if (canceled) return;
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!canceled) callback.onError(c, e, id);
            }
        });
    }
}
