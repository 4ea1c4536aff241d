package com.norrator.teacher.util;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.norrator.teacher.activity.LoginActivity;
import com.norrator.teacher.base.MyAppLication;

import io.rong.imkit.RongIM;

import java.util.Stack;

/**
 * Records pushed activities so that logout can finish every one except a chosen class.
 */
public class ActivityStack {


    /**
     * Static and created on first push. getTopActivity and both logout methods need at least one
     * push beforehand.
     */
    private static Stack<Activity> activities;
    private static ActivityStack instance;


    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private ActivityStack() {
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);

    }

    /**
     * Drops a destroyed activity, so the stack holds only live ones and its top is the newest of them.
     */
    public void remove(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public Activity getTopActivity() {
        // Throws if the stack is empty.
        return activities.lastElement();
    }

    /**
     * 退出登录
     */
    public void logoutAll(boolean isLogin) {
        //停止接收通知,退出融云,清除登录状态,关闭登录界面以外的activity
        //停止接收通知
        MyAppLication.loggedIn = false;
        JPushInterface.stopPush(MyAppLication.getAppContext());
        RongIM.getInstance().logout();
        AppPrefs.getInstance().setLoggedIn(false);
        // Entries are finished here and leave the stack once destroyed; only nulls are skipped. The
        // class match is exact, so subclasses of LoginActivity are finished too.
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                if (!activities.get(i).getClass().equals(LoginActivity.class)) {
                    LogUtils.log("name" + activities.get(i).getClass());
                    activities.get(i).finish();
                }
            }
        }

    }

    /**
     * 退出当前登陆，
     */
    public <T> void logoutExcept(Class<T> keptClass) {
        // Same steps as logoutAll, but keeps activities of keptClass and leaves loggedIn
        // unchanged.
        JPushInterface.stopPush(MyAppLication.getAppContext());
        RongIM.getInstance().logout();
        AppPrefs.getInstance().setLoggedIn(false);
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                if (!activities.get(i).getClass().equals(keptClass)) {
                    LogUtils.log("name" + activities.get(i).getClass());
                    activities.get(i).finish();
                }
            }
        }

    }

}
