/*
 * Checks and requests runtime permissions for the activity and listener given to the last
 * getInstance call. Each request method maps to one request code, 1 to 5, and one permission set.
 * When all are held it reports that code to the listener at once; otherwise it asks through
 * PermissionUtils with the same code and a rationale string. The activity has to pass its
 * permission results to onRequestPermissionsResult. Only a denial with a permanently refused
 * permission is acted on, by opening the app settings dialog.
 */
package com.norrator.teacher.util;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.norrator.teacher.AppSettingsDialog;
import com.norrator.teacher.OnPermissionGranted;
import com.norrator.teacher.PermissionUtils;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.ebabyteacher.R;

import java.util.List;

public class PermissionHelper implements PermissionUtils.PermissionCallbacks, PermissionUtils.RationaleCallbacks {
    private static PermissionHelper instance;
    /**
     * Static, so every request uses the activity from the most recent getInstance call.
     */
    private static Activity activity;
    private static CallPermissionListener callback;

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static final String[] callPhonePermissions = {
            Manifest.permission.CALL_PHONE
    };

    private static final String[] mediaPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    private static final String[] phonePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Updates activity and callback on every call even when the instance already exists, so
     * results go to the latest caller. A null callback makes a granted request throw.
     */
    public static PermissionHelper getInstance(Activity activity, CallPermissionListener callback) {
        PermissionHelper.activity = activity;
        PermissionHelper.callback = callback;
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }


    /**
     * Code 1 checks and asks for write storage only.
     */
    @OnPermissionGranted(requestCode = 1)
    public void requestStoragePermission() {
        if (hasStoragePermission()) {
            // Have permission, do the thing!
            callback.onCallPermissionGranted(1);
        } else {
            // Ask for one permission
            PermissionUtils.requestPermissions(activity, activity.getString(R.string.rationale_storage), 1,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Without a permanent refusal nothing happens, and the listener is not told about the
        // denial.
        if (PermissionUtils.somePermissionPermanentlyDenied(activity, perms)) {
            new AppSettingsDialog.Builder(activity).build().show();
        }
    }

    /**
     * Hands the arrays to PermissionUtils with this object as the callback target, so
     * onPermissionsDenied and the other callbacks receive the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forward results to PermissionUtils
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 2 covers write storage, audio recording and camera.
     */
    @OnPermissionGranted(requestCode = 2)
    public void requestMediaPermission() {
        if (hasMediaPermission()) {
            // Have permission, do the thing!
            callback.onCallPermissionGranted(2);
        } else {
            // Ask for multiple permissions
            PermissionUtils.requestPermissions(activity, activity.getString(R.string.rationale_multimedia), 2, mediaPermissions);
        }
    }

    private boolean hasMediaPermission() {
        return PermissionUtils.hasPermissions(activity, mediaPermissions);
    }


    /**
     * Code 3 covers write storage, calling, audio, camera and phone state, and reuses the
     * multimedia rationale.
     */
    @OnPermissionGranted(requestCode = 3)
    public void requestPhonePermission() {
        if (hasPhonePermission()) {
            // Have permission, do the thing!
            callback.onCallPermissionGranted(3);
        } else {
            // Ask for multiple permissions,request Android.Manifest.permission.CallPhone
            PermissionUtils.requestPermissions(activity, activity.getString(R.string.rationale_multimedia), 3,
                    phonePermissions);
        }
    }

    private boolean hasPhonePermission() {
        return PermissionUtils.hasPermissions(activity, phonePermissions);
    }


    /**
     * Code 4 covers both write and read storage.
     */
    @OnPermissionGranted(requestCode = 4)
    public void requestUploadPermission() {
        if (hasUploadPermission()) {
            // Have permission, do the thing!
            callback.onCallPermissionGranted(4);
        } else {
            // Ask for multiple permissions
            PermissionUtils.requestPermissions(activity, activity.getString(R.string.rationale_upload_app), 4,
                    storagePermissions);
        }
    }

    private boolean hasUploadPermission() {
        return PermissionUtils.hasPermissions(activity, storagePermissions);
    }

    /**
     * Code 5 covers calling only.
     */
    @OnPermissionGranted(requestCode = 5)
    public void requestCallPermission() {
        if (hasCallPermission()) {
            // Have permission, do the thing!
            callback.onCallPermissionGranted(5);
        } else {
            // Ask for one permission,request Android.Manifest.permission.CallPhone
            PermissionUtils.requestPermissions(activity, activity.getString(R.string.rationale_call_phone), 5,
                    callPhonePermissions);
        }
    }

    private boolean hasCallPermission() {
        return PermissionUtils.hasPermissions(activity, callPhonePermissions);
    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
