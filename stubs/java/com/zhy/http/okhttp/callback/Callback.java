// Stand-in for okhttputils (com.zhy.http.okhttp), written from this app's calls: what a request
// reports back. onError, onResponse and inProgress are called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Download progress: progress is 0..1, total the body's length in bytes (-1 if unknown). */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the successful response into the result; runs on a background thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
