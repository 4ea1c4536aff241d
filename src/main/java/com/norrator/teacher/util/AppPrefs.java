/*
 * Reads and writes the app's persisted settings through SharedPrefs, each under a fixed string key
 * with a default returned when nothing is stored. Most values are plain strings, booleans or ints;
 * login info and home modules are expected to hold text in the form CommonUtils.deserialize reads,
 * and getLoginResponse and getHomeModules turn that text back into objects. One instance is shared
 * through getInstance.
 */
package com.norrator.teacher.util;

import android.text.TextUtils;

import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.entity.HomemoudleEntity;
import com.norrator.teacher.entity.response.LoginResponse;

import java.io.IOException;
import java.util.List;

public class AppPrefs {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AppPrefs instance;

    private AppPrefs() {

    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    public void markFirstLaunchDone() {
        SharedPrefs.put(MyAppLication.getAppContext(), "first", false);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so every launch counts as the first until markFirstLaunchDone stores
        // false.
        return SharedPrefs.get(MyAppLication.getAppContext(), "first", true);
    }

    /**
     * 设置登录状态
     */
    public void setLoggedIn(boolean loggedIn) {
        // Persisted flag, kept apart from the in-memory MyAppLication.loggedIn field.
        SharedPrefs.put(MyAppLication.getAppContext(), "login", loggedIn);
    }

    /**
     * 判断是否登录
     */
    public boolean isLoggedIn() {
        return SharedPrefs.get(MyAppLication.getAppContext(), "login", false);
    }

    /**
     * 存储登录信息
     */
    public void setLoginInfo(String loginInfo) {
        // Saving login info marks the app logged in; logoutAll is what sets it to false.
        MyAppLication.loggedIn = true;
        // The key is spelled loginiinfo; changing it would stop earlier stored login info from
        // being found.
        SharedPrefs.put(MyAppLication.getAppContext(), "loginiinfo", loginInfo);
    }

    /**
     * 获取登录信息
     */
    public String getLoginInfo() {
        return SharedPrefs.get(MyAppLication.getAppContext(), "loginiinfo", "");
    }

    /**
     * 存放动态数据
     */
    public void setDynamic(String dynamic) {
        SharedPrefs.put(MyAppLication.getAppContext(), "dynamic", dynamic);
    }

    /**
     * 存放模块数据
     */
    public void setFunctionInfo(String functionInfo) {
        SharedPrefs.put(MyAppLication.getAppContext(), "functioninfo", functionInfo);
    }

    /**
     * 获取模块信息
     */

    public String getFunctionInfo() {
        return SharedPrefs.get(MyAppLication.getAppContext(), "functioninfo", "");
    }

    public String getAttendanceId() {
        // Returns an empty string until something stores a value under attendanceId.
        return SharedPrefs.get(MyAppLication.getAppContext(), "attendanceId", "");
    }

    /**
     * 存储免扰的ID, one per group
     */
    public void setDisturbId(String groupId, String disturbId) {
        // Keys are made per group: group 12 is stored under disturbId12, so each group keeps its
        // own value.
        SharedPrefs.put(MyAppLication.getAppContext(), "disturbId" + groupId, disturbId);
    }

    public String getDisturbId(String groupId) {
        return SharedPrefs.get(MyAppLication.getAppContext(), "disturbId" + groupId, "");
    }

    /**
     * 存储性别
     */
    public void setSex(String sex) {
        SharedPrefs.put(MyAppLication.getAppContext(), "sex", sex);
    }

    public String getSex() {
        return SharedPrefs.get(MyAppLication.getAppContext(), "sex", "");
    }


    /**
     * Returns null when nothing is stored or decoding fails. The stored text is deserialized to a
     * String holding JSON, which JsonUtils then maps to LoginResponse.
     */
    public LoginResponse getLoginResponse() {
        String loginInfo = AppPrefs.getInstance().getLoginInfo();
        LogUtils.log("loginInfo  " + loginInfo);
        if (TextUtils.isEmpty(loginInfo)) {
            return null;
        }
        try {
            // The stored object must be a String, or this cast throws ClassCastException.
            String decode = (String) CommonUtils.deserialize(loginInfo);
            return JsonUtils.fromJson(decode, LoginResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<HomemoudleEntity> getHomeModules() {
        String functionInfo = AppPrefs.getInstance().getFunctionInfo();
        if (!TextUtils.isEmpty(functionInfo)) {
            try {
                // Unchecked cast: the stored object is taken to be a list of HomemoudleEntity;
                // empty or undecodable data gives null.
                return (List<HomemoudleEntity>) CommonUtils.deserialize(functionInfo);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public void setSchoolName(String schoolName) {
        SharedPrefs.put(MyAppLication.getAppContext(), "schoolName", schoolName);
    }

    public String getSchoolName() {
        return SharedPrefs.get(MyAppLication.getAppContext(), "schoolName", "");
    }

    public void setPhone(String phone) {
        SharedPrefs.put(MyAppLication.getAppContext(), "phone", phone);
    }

    public String getPhone() {
        return SharedPrefs.get(MyAppLication.getAppContext(), "phone", "");
    }


    /**
     * 存储键盘高度
     */
    public void setBoardHeight(int keyBoardinfo) {
        SharedPrefs.put(MyAppLication.getAppContext(), "boardheight", keyBoardinfo);
    }

    public int getBoardHeight() {
        // Defaults to 0 when no height has been stored.
        return SharedPrefs.get(MyAppLication.getAppContext(), "boardheight", 0);
    }
}
