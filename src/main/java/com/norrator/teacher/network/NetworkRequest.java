/*
 * Sends the app's JSON posts and GET requests to the teacher API through OkHttpUtils and hands
 * each result to a ResponseListener via StringResponseCallback. The methods differ in their base
 * URL (the v11 prefix in V11, v2, v3, or the bare host for postJsonRaw) and in whether they post a
 * JSON body or send map entries as query parameters. They also differ when isNetworkAvailable
 * reports no connection: postJson only calls listener.hideLoading, the other checked methods also
 * show a toast, and postJsonRaw makes no check. Each logs its payload before sending.
 */
package com.norrator.teacher.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.Map;

import okhttp3.MediaType;

/**
 * 网络请求类
 */

public class NetworkRequest {


    /**
     * The action is appended directly, so action "a/b" targets ".../v11/teacher/a/b".
     */
    private static String V11 = "https://api.schoolapp.example/v11/teacher/";

    /**
     * 上传Json
     */
    public static void postJsonWithToast(String action, String requestjson, final Activity activity, final ResponseListener
            listener) {

        // When offline, the loading state is cleared and a toast shown, and the method returns
        // without sending or calling any other listener method.
        if (!isNetworkAvailable(activity)) {
            listener.hideLoading();
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.log("请求参数" + requestjson);
        OkHttpUtils.postString()
                .url(V11 + action)
                .content(requestjson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringResponseCallback(activity, listener));

    }

    /**
     * Returns true only when the context is non-null, the connectivity service exists, and there
     * is an active network that reports both isConnected and state CONNECTED. A null context
     * returns false.
     */
    public static boolean isNetworkAvailable(Context activity) {
        if (activity == null) {
            return false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void postJson(Context activity, final String action, final String json, final ResponseListener listener) {

        // The offline path only clears the loading state and shows the user no message.
        if (isNetworkAvailable(activity) == false) {
            listener.hideLoading();
            return;
        }
        LogUtils.log("请求参数" + json);
        OkHttpUtils.postString()
                .url(V11 + action)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringResponseCallback(listener));
    }



    public static void postJsonRaw(String action, String requestjson, Activity activity, final ResponseListener listener) {

        // The action is appended to the bare host with no version segment, and no network check is
        // made, so hideLoading is never called here before sending.
        String URLS = "https://api.schoolapp.example/";
        LogUtils.log("请求参数" + requestjson);

        OkHttpUtils.postString()
                .url(URLS + action)
                .content(requestjson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringResponseCallback(activity, listener));


    }
    public static void getWithToast(String action, Map<String, String> map, Activity activity, final ResponseListener listener) {
        String GET = "https://api.schoolapp.example/v2/teacher/";

        if (!isNetworkAvailable(activity)) {
            listener.hideLoading();
            // hideLoading has already run, and with no activity the method returns without a
            // toast.
            if (activity==null){
               return;
            }
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parameters are logged as JSON, although they are sent as query parameters.
        LogUtils.log(JsonUtils.toJson(map));
        // The map entries become query parameters on the v2 URL built from GET and action.
        OkHttpUtils.get()
                .url(GET + action)
                .params(map)
                .build()
                .execute(new StringResponseCallback(activity, listener));
    }


    /**
     * Same as postJsonWithToast, but under the v2 teacher prefix.
     */
    public static void postJsonV2(String action, String requestjson, Activity activity, final ResponseListener listener) {
        if (!isNetworkAvailable(activity)) {
            listener.hideLoading();
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.log("请求参数" + requestjson);


        OkHttpUtils.postString()
                .url("https://api.schoolapp.example/v2/teacher/" + action)
                .content(requestjson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringResponseCallback(activity, listener));

    }

    /**
     * Same as getWithToast, but with the v3 teacher prefix.
     */
    public static void getV3WithToast(String action, Map<String, String> map, Activity activity, final ResponseListener listener) {
        String GET = "https://api.schoolapp.example/v3/teacher/";

        if (!isNetworkAvailable(activity)) {
            listener.hideLoading();
            if (activity==null){
                return;
            }
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.log(JsonUtils.toJson(map));
        OkHttpUtils.get()
                .url(GET + action)
                .params(map)
                .build()
                .execute(new StringResponseCallback(activity, listener));
    }

    /**
     * Same as postJsonWithToast, but under the v3 teacher prefix.
     */
    public static void postJsonV3(String action, String requestjson, Activity activity, final ResponseListener listener) {
        if (!isNetworkAvailable(activity)) {
            listener.hideLoading();
            Toast.makeText(activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.log("请求参数" + requestjson);


        OkHttpUtils.postString()
                .url("https://api.schoolapp.example/v3/teacher/" + action)
                .content(requestjson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringResponseCallback(activity, listener));

    }


}
