/*
 * Runs login-related setup jobs on a background worker, chosen by the intent's action: connecting
 * the chat SDK, registering the push alias, or fetching the contact list. Both the chat and alias
 * paths read the stored login info and parse it into LoginResponse. The service is its own
 * callback: alias results come back to gotResult, and the contacts request returns to onSuccess or
 * onError. onSuccess pushes each contact into the chat SDK's user-info cache. IntentService
 * handles intents one at a time on a worker thread, so the blocking calls here need no extra
 * thread.
 */
package com.norrator.teacher.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.chat.RongImManager;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.LogUtils;
import com.norrator.teacher.util.AppPrefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

// 因为MyIntentService是异步线程执行, 所以不用再在它里面进行开启子线程.
public class MyIntentService extends IntentService implements TagAliasCallback, ResponseListener {
    /**
     * IntentService needs a no-arg constructor for the system to create it; the name labels its
     * worker thread.
     */
    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // An action matching no case is ignored.
            switch (intent.getAction()) {
                case "rongyun":
                    connectRongIM();
                    break;
                case "jpush":
                    setJPushAlias();
                    break;
                case "appUpload":

                    break;
                case "contacts":
                    // The result comes back through onSuccess or onError because this service is
                    // the listener.
                    NetworkRequest.postJson(getApplication(), "contact/getContactsList",
                            ApiRequests.getInstance().buildTokenRequest(), this);
                    break;
            }
        }
    }

    private void setJPushAlias() {
        // The stored login info is serialized; deserialize yields an Object that is cast to the
        // JSON String that JsonUtils parses.
        String loginInfo = AppPrefs.getInstance().getLoginInfo();
        try {
            LoginResponse login = JsonUtils.fromJson((String) CommonUtils.deserialize(loginInfo), LoginResponse.class);
            LogUtils.log("jiguang  is " + login.getData().getUser_id());
            LogUtils.log(" jiguang" + JPushInterface.isPushStopped(getApplicationContext()));
            // Push is resumed if it had been stopped, so the alias call below is made with push
            // active.
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            // Uses the user id as the alias with null tags; the result arrives asynchronously in
            // gotResult.
            JPushInterface.setAliasAndTags(getApplicationContext(),
                    login.getData().getUser_id(), null, this);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void connectRongIM() {
        String loginInfo = AppPrefs.getInstance().getLoginInfo();
        // If reading the login info fails, these stay empty strings and connect below still runs
        // with them.
        String headPortrait = "";
        String couldToken = "";
        String name = "";
        try {
            LoginResponse login = JsonUtils.fromJson((String) CommonUtils.deserialize(loginInfo), LoginResponse.class);
            couldToken = login.getData().getCould_token();
            headPortrait = login.getData().getHead_portrait();
            name=login.getData().getUser_name();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        RongImManager.getInstance().connect(couldToken,name,headPortrait);
    }

    /**
     * Logs the outcome of the alias call: 0 is success, 6002 gets its own error line, and any
     * other code is logged with its value.
     */
    @Override
    public void gotResult(int errorCode, String info, Set<String> set) {

        switch (errorCode) {
            case 0:
                LogUtils.log("jiguang  success");
                break;
            case 6002:
                LogUtils.log("jiguang  error");
                break;
            default:
                LogUtils.log("jiguang errorCode = " + errorCode);
                break;
        }
    }

    /**
     * Parses the contacts reply and refreshes the chat SDK's cached user info for each contact, so
     * conversations show current names and avatars. Avatar paths are relative and are appended
     * after the fixed API host's trailing slash to form the URI. A reply that fails isResponseOk,
     * or has a null or empty list, changes nothing.
     */
    @Override
    public void onSuccess(String response) {
        if (!CommonUtils.isResponseOk(response)) {
            // TODO: 错误处理
            return;
        }
        ContactsResponseEntity responseData = JsonUtils.fromJson(response, ContactsResponseEntity.class);
        List<ContactsResponseEntity.DataBean.ContactsBean> contacts = responseData.getData().getContacts();
        if (contacts != null&&contacts.size()!=0) {
            for (int i = 0; i < contacts.size(); i++) {
                String id = contacts.get(i).getId();
                String url = contacts.get(i).getHead_portrait();
                String name = contacts.get(i).getUser_name();
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name,
                        Uri.parse("https://api.school.example/"+url)));
            }
        }
    }

    /**
     * A failed contacts request leaves the user-info cache untouched.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void hideLoading() {

    }
}
