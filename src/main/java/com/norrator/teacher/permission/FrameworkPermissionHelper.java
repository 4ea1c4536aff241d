/*
 * Base for helpers whose host works with framework fragments: showRationale shows a
 * RationaleDialogFragment under a fixed tag on the manager the subclass supplies. If a fragment
 * with that tag is already present it only logs and returns, so repeated requests do not stack
 * dialogs.
 */
package com.norrator.teacher.permission;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;

import com.norrator.teacher.RationaleDialogFragment;

/**
 * Helper to reduce boilerplate when requesting permissions that use the framework methods.
 */
public abstract class FrameworkPermissionHelper<T> extends PermissionHelper<T> {

    public FrameworkPermissionHelper(@NonNull T host) {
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
        // This lookup is the duplicate guard, so the tag must match the one passed to showDialog
        // below.
        Fragment prev = fm.findFragmentByTag("RationaleDialogFragment");
        if (prev instanceof RationaleDialogFragment) {
            Log.d("BFPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }

        RationaleDialogFragment
                .newInstance(positiveButton, negativeButton, rationale, theme, requestCode, perms)
                .showDialog(fm, "RationaleDialogFragment");
    }

}
