package com.norrator.teacher.callback;

/**
 * Implemented by screens that place a phone call once call permission is granted.
 */
public interface CallPermissionListener {
    /**
     * 允许拨打电话权限
     *
     * @param requestCode 请求码
     */
    void onCallPermissionGranted(int requestCode);
}
