/*
 * Callbacks for a string HTTP request: error, success body, hide loading.
 */
package com.norrator.teacher.callback;

import okhttp3.Call;

public interface ResponseListener {
    void onError(Call call, Exception e, int id);
    void onSuccess(String response);
    void hideLoading();
}
