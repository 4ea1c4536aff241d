/*
 * Bridges OkHttpUtils string responses to a ResponseListener. It logs each request URL, closes the
 * shared loading dialog on every outcome, and passes errors straight through to onError. A
 * non-empty body whose code is "101501" or whose msg is the token-expiry text shows a re-login
 * toast and logs out all activities instead of reaching onSuccess. When built with an Activity it
 * opens the loading dialog at construction time, not when the request is sent.
 */
package com.norrator.teacher.callback;

import android.app.Activity;
import android.widget.Toast;

import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.timeselector.util.StringUtils;
import com.norrator.teacher.util.ActivityStack;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class StringResponseCallback extends StringCallback {
    private ResponseListener callback;
    private Activity activity;
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        LogUtils.log("请求路径"+request.url());
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    /**
     不显示Loading菊花和Loading文案
     */
    public StringResponseCallback(ResponseListener callback) {
        // No dialog is opened here, but handleResponse and onError still call dismissLoading on
        // the shared DialogHelper.
        this.callback = callback;
    }
    /**
     *    显示Loading菊花和Loading文案*/
    public StringResponseCallback(Activity activity, ResponseListener callback) {
        this.activity=activity;
        this.callback = callback;
        // Any dialog already open is dismissed first, so only one stays; a null activity shows
        // none.
        DialogHelper.getInstance().dismissLoading();
        if (activity!=null){
            DialogHelper.getInstance().showLoading(activity);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The dialog is closed before the listener runs, so the listener sees no loading state.
        DialogHelper.getInstance().dismissLoading();
        LogUtils.log(call.request()+";e"+e.toString());
        callback.onError(call, e, id);
    }



    public void handleResponse(String response, int id) {
        DialogHelper.getInstance().dismissLoading();
        LogUtils.log("response"+response);
        // An empty response closes the dialog but calls neither onSuccess nor onError.
        if (!StringUtils.isEmpty(response)) {
            //返回的code为101501或msg为token已过期时，token 失效，需要重新登陆,用于退出
            if (JsonUtils.getJsonString(response, "code").equals("101501")|| JsonUtils.getJsonString(response, "msg").equals("token 已过期")) {
                Toast.makeText(MyAppLication.getAppContext(),"请重新登录",Toast.LENGTH_LONG).show();
                // An expired token ends the session: all activities are logged out and onSuccess
                // is skipped.
                ActivityStack.getInstance().logoutAll(true);
                return;
            }
                // Only non-empty bodies without the expiry markers get here, and the listener
                // decides whether the code means success.
                callback.onSuccess(response);

        }
    }
}
