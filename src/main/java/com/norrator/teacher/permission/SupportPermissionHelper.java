/*
 * Base for helpers backed by the support FragmentManager. showRationale shows a
 * RationaleDialogFragmentCompat under a fixed tag on the manager the subclass supplies, and
 * returns early when one with that tag already exists, so repeated requests do not open a second
 * dialog. Subclasses differ only in which manager they return and how they request and check
 * rationale.
 */
package com.norrator.teacher.permission;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.norrator.teacher.RationaleDialogFragmentCompat;

/**
 * Helper to reduce boilerplate when requesting permissions that use the support library methods.
 */
public abstract class SupportPermissionHelper<T> extends PermissionHelper<T> {

    public SupportPermissionHelper(@NonNull T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    @Override
    public void showRationale(
            @NonNull String rationale,
            @NonNull String positiveButton,
            @NonNull String negativeButton,
            @StyleRes int theme,
            int requestCode,
            @NonNull String... perms) {

        FragmentManager fm = getFragmentManager();
        // This tag has to stay equal to the one passed to showDialog below, or the duplicate check
        // never matches.
        Fragment prev = fm.findFragmentByTag("RationaleDialogFragmentCompat");
        if (prev instanceof RationaleDialogFragmentCompat) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragmentCompat
                .newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .showDialog(fm, "RationaleDialogFragmentCompat");
    }

}
