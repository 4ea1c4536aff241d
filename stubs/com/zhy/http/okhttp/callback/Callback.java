// Stand-in for okhttputils' Callback: parse on the worker thread, results on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the calling thread before the request starts. */
    public void onBefore(Request request, int id) {
    }

    /** Called on the main thread with the download/upload progress. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Called on a worker thread; its result goes to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
