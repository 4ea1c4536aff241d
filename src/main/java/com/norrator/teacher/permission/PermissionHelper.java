/*
 * Base for the runtime-permission helpers. The static factories choose a subclass from the API
 * level and host type: below API 23 the pre-Marshmallow helper, otherwise one that calls the
 * host's own request and rationale methods. requestPermissionsWithRationale asks the subclass's
 * shouldShowRationale for each permission and then has the subclass either show a rationale dialog
 * or request directly. The host is stored once in the constructor and read by subclasses through
 * getHost.
 */
package com.norrator.teacher.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Helper to reduce boilerplate when requesting permissions
 * with support for API < 23.
 */
public abstract class PermissionHelper<T> {

    private T host;

    @NonNull
    public static PermissionHelper<? extends Activity> createForActivity(Activity host) {
        // AppCompatActivity is tested before the plain Activity branch because it is a subclass of
        // Activity and needs the support fragment manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new PreMarshmallowPermissionHelper<>(host);
        } else if (host instanceof AppCompatActivity) {
            return new AppCompatActivityPermissionHelper((AppCompatActivity) host);
        } else {
            return new ActivityPermissionHelper(host);
        }
    }

    @NonNull
    public static PermissionHelper<Fragment> createForFragment(Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new PreMarshmallowPermissionHelper<>(host);
        } else {
            return new SupportFragmentPermissionHelper(host);
        }
    }

    @NonNull
    public static PermissionHelper<android.app.Fragment> createForFrameworkFragment(android.app.Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new PreMarshmallowPermissionHelper<>(host);
        } else {
            return new FrameworkFragmentPermissionHelper(host);
        }
    }

    public PermissionHelper(@NonNull T host) {
        this.host = host;
    }

    /**
     * Request the permissions given, after showing the user the specified rationale, if necessary.
     */
    public void requestPermissionsWithRationale(
            @NonNull String rationale,
            @NonNull String positiveButton,
            @NonNull String negativeButton,
            @StyleRes int theme,
            int requestCode,
            @NonNull String... perms) {
        // Callers must only reach this on API 23 or later: the pre-Marshmallow helper reports no
        // rationale, so it would fall through to directRequestPermissions, which throws there.
        if (shouldShowAnyRationale(perms)) {
            showRationale(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }

    }

    /**
     * Stops at the first permission that needs a rationale; an empty array returns false.
     */
    private boolean shouldShowAnyRationale(@NonNull String... perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }

        return false;
    }

    public abstract void showRationale(
            @NonNull String rationale,
            @NonNull String positiveButton,
            @NonNull String negativeButton,
            @StyleRes int theme,
            int requestCode,
            @NonNull String... perms);

    /**
     * Request permissions, delegates to host class.
     */
    public abstract void directRequestPermissions(int requestCode, @NonNull String... perms);

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(@NonNull String perm);

    /**
     * Returns true if any of the permissions in the given list is marked "Never ask again".
     */
    public boolean anyNeverAskAgain(@NonNull List<String> perms) {
        // Stops at the first match; an empty list returns false.
        for (String perm : perms) {
            if (isNeverAskAgain(perm)) {
                return true;
            }
        }

        return false;
    }

    /**
     * On the pre-Marshmallow helper shouldShowRationale is always false, so every permission
     * counts as never-ask-again there.
     */
    public boolean isNeverAskAgain(@NonNull String perm) {
        return !shouldShowRationale(perm);
    }

    /**
     * Get the host object.
     */
    public @NonNull
    T getHost() {
        return host;
    }

}
