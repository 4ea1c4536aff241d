/*
 * Wraps the RongIM chat client as one shared instance. connect hands a token to RongIM and, on
 * success, records the current user with the given name and a portrait built from a fixed base;
 * init registers a status listener that, when the account is signed in elsewhere, shows a
 * non-cancelable offline dialog whose two buttons land in this object's onClick. onClick relies on
 * the activity saved by init, so init must run before that dialog can appear. The other methods
 * refresh cached user info, open a private chat and set per-conversation notification status.
 */
package com.norrator.teacher.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.service.MyIntentService;
import com.norrator.teacher.util.ActivityStack;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;
import com.norrator.teacher.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongImManager implements View.OnClickListener {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed object, which
     * the double-checked getInstance depends on.
     */
    private static volatile RongImManager instance;

    private RongImManager() {

    }

    public static RongImManager getInstance() {
        if (instance == null) {
            synchronized (RongImManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new RongImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Activity from the latest init call; onClick uses it as the context for starting the service,
     * so it stays null until init runs.
     */
    private Activity activity;

    /**
     * 注册融云连接状态监听，账号在其他设备登录时弹出下线提示框
     */
    public void init(final Activity activity) {
        this.activity = activity;

        //监听用户状态是否在线
        RongIM.getInstance().setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                LogUtils.log(connectionStatus + ":  connectionStatus ");
                // Only KICKED_OFFLINE_BY_OTHER_CLIENT leads to any action; every status is logged
                // above and all others end here.
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        // Posted to the main looper so inflating the layout and showing the dialog
                        // happen on the UI thread, whichever thread delivers the status.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                View view = CommonUtils.inflateLayout(R.layout.dialog_offline);
                                // Not cancelable, so back presses and outside touches do not
                                // dismiss it by themselves; the key listener below handles back.
                                DialogHelper.getInstance().showDialog(activity, R.style.MyDialog, 1, view).setCancelable(false);
                                // Reads back the dialog DialogHelper just showed so the key
                                // listener can be attached; nothing is attached when it returns
                                // null.
                                final Dialog dialog = DialogHelper.getInstance().getDialog();
                                if (dialog != null) {
                                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            // A repeat count of 0 limits this to the first press,
                                            // so holding back does not run logout again for each
                                            // auto-repeat.
                                            if (keyCode == KeyEvent.KEYCODE_BACK//监听键盘事件
                                                    && event.getRepeatCount() == 0) {
                                                DialogHelper.getInstance().dismissDialog();
                                                ActivityStack.getInstance().logoutAll(true);
                                            }
                                            // Returning false leaves the event unconsumed; since
                                            // the dialog is not cancelable, that alone does not
                                            // dismiss it.
                                            return false;
                                        }
                                    });
                                }
                                // Both buttons route to this singleton's onClick, which tells them
                                // apart by view id.
                                view.findViewById(R.id.tv_login_again).setOnClickListener(RongImManager.this);
                                view.findViewById(R.id.tv_out_app).setOnClickListener(RongImManager.this);
                            }
                        });
                        break;
                }

            }
        });
    }

    //设置当前登录者信息
    public void setCurrentUserInfo(String userId, String name, String icon) {
        if (RongIM.getInstance() != null) {

            LogUtils.log("getUserInfo  " + name + "https://api.kindergarten.example/" + icon);
            // The icon is appended to a fixed base, so callers pass a relative path: an icon of
            // a/b.jpg becomes the base followed by a/b.jpg.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(
                    userId, name, Uri.parse("https://api.kindergarten.example/" + icon)));
            // Asks RongIM to carry this user info along with outgoing messages.
            RongIM.getInstance().setMessageAttachedUserInfo(true);
        }
    }

    public void refreshUserInfo(String userId, String name, String icon) {
        if (RongIM.getInstance() != null) {
            // Unlike setCurrentUserInfo and refreshApiUserInfo, no base is added here, so icon
            // must already be a full URI.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(
                    userId, name, Uri.parse(icon)));
        }
    }

    /**
     * Portrait is later passed to setCurrentUserInfo, so it is a path relative to the fixed base;
     * the user id comes from RongIM's success callback, not from the caller.
     */
    public void connect(final String token, final String name, final String portrait) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                handleSuccess(userId);

            }

            // Reached only from onSuccess; name and portrait are the captured arguments of
            // connect.
            public void handleSuccess(String userId) {

                LogUtils.log("ronyun success");
                setCurrentUserInfo(userId, name, portrait);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Failures are only logged; no retry or user feedback happens here.
                LogUtils.log("errorCode" + errorCode);
            }
        });
    }

    /**
     * Opens RongIM's private chat screen for userId, with name passed as its title.
     */
    public void startPrivateChat2(Activity activity, String userId, String name) {
        RongIM.getInstance().startPrivateChat(activity, userId, name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses the dialog and starts MyIntentService with the action rongyun, using the
            // activity saved by init as context.
            case R.id.tv_login_again:
                DialogHelper.getInstance().dismissDialog();
                Intent intent = new Intent(activity, MyIntentService.class);
                intent.setAction("rongyun");
                activity.startService(intent);
                break;
            // Same outcome as pressing back on the dialog: dismiss, then log out and finish every
            // activity except the login screen.
            case R.id.tv_out_app:
                DialogHelper.getInstance().dismissDialog();
                ActivityStack.getInstance().logoutAll(true);
                break;
        }
    }

    /**
     * 设置会话消息提醒
     */
    public static void setConversationNotification(final Context context, Conversation.ConversationType conversationType, String targetId, boolean isBlocked) {

        // isBlocked true maps to DO_NOT_DISTURB and false to NOTIFY; the call is asynchronous and
        // its outcome arrives in the callback below.
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, isBlocked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // Only failures are reported, as a short toast shown with the context
                        // passed in.
                        Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                    }
                }

        );
    }

    //更新信息
    public void refreshApiUserInfo(String userId, String name, String icon) {
        // Same base prefix as setCurrentUserInfo. Updates the cached info only and does not
        // change the current user.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse("https://api.kindergarten.example/" + icon)));
    }
}
