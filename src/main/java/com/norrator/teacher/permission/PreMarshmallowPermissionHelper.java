/*
 * Permission helper used below API 23. It reports that no permission needs a rationale and throws
 * IllegalStateException if a rationale or a request is attempted. It also resolves a Context from
 * any of the three host types it can wrap.
 */
package com.norrator.teacher.permission;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

/**
 * Permission helper for API < 23.
 */
class PreMarshmallowPermissionHelper<T> extends PermissionHelper<T> {

    public PreMarshmallowPermissionHelper(@NonNull T host) {
        super(host);
    }

    @Override
    public void showRationale(
            @NonNull String rationale,
            @NonNull String positiveButton,
            @NonNull String negativeButton,
            @StyleRes int theme,
            int requestCode,
            @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        // Always false, so requestPermissionsWithRationale never calls showRationale through this
        // helper.
        return false;
    }

    @Override
    public Context getContext() {
        // Checked in order: an Activity is returned itself, a support Fragment uses getContext and
        // a framework Fragment uses getActivity; any other host type throws IllegalStateException.
        if (getHost() instanceof Activity) {
            return ((Activity) getHost());
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getContext();
        } else if (getHost() instanceof android.app.Fragment) {
            return ((android.app.Fragment) getHost()).getActivity();
        } else {
            throw new IllegalStateException("Unknown host: " + getHost());
        }
    }


}
