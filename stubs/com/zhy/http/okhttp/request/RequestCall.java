// Stand-in for okhttputils' RequestCall: runs the request on okhttp3 and hands the result to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request) {
        this.request = request;
        // Always 0 in this stub; in the library the id comes from the builder's id().
        this.id = 0;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        // inProgress is never called in this stub, though the library reports upload progress
        // through it.
        callback.onBefore(request, id);
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(delivery, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(delivery, callback, c, new IOException("request failed, response code " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(delivery, callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverError(Executor delivery, final Callback callback, final Call c, final Exception e) {
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, e, id);
            }
        });
    }
}
