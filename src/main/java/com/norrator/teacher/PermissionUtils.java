/*
 * Requests Android runtime permissions and sends the outcome to interested receivers.
 * requestPermissions either reports an immediate all-granted result or hands off to
 * PermissionHelper, which may show a rationale dialog first. The system later delivers the answer
 * to the host, and onRequestPermissionsResult is where it gets dispatched. That method splits the
 * permissions into granted and denied lists and calls PermissionCallbacks on every receiver that
 * implements them. Only when every permission was granted does it reflectively run that receiver's
 * @OnPermissionGranted methods for the matching code.
 */
package com.norrator.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.norrator.teacher.permission.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: check, request (with a rationale dialog when the system asks for one),
 * and route the result to the callbacks and to methods marked @OnPermissionGranted.
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * Extends the platform result callback, so an implementer must also provide
     * onRequestPermissionsResult, the system entry point that feeds this class's dispatcher.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        /**
         * Receives only the granted subset and is skipped when that subset is empty.
         */
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        /**
         * Receives only the denied subset and is skipped when that subset is empty, so a mixed
         * result calls both methods.
         */
        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Called by the rationale dialogs on the positive or negative button, before the system
     * request is made or the refusal is reported.
     */
    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /**
     * Below Android 6 every permission counts as held.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        // Below API 23, permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // One missing permission makes the whole set count as not held, and an empty perms array
        // returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When all are held already, the result is reported at once as granted; otherwise the system
     * asks, after the rationale dialog if it wants one. The result comes to the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(@NonNull Activity host, @NonNull String rationale,
                                          int requestCode, @NonNull String... perms) {
        // Skips both the system dialog and the rationale. Android 5 and below always take this
        // path, because hasPermissions returns true there.
        if (hasPermissions(host, perms)) {
            int[] grantResults = new int[perms.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            // The host is the only receiver, so its callbacks and annotated methods run
            // synchronously before this returns. For example, two held permissions give
            // grantResults {GRANTED, GRANTED} and an empty denied list, so the annotated methods
            // run.
            onRequestPermissionsResult(requestCode, perms, grantResults, host);
            return;
        }
        // The button labels come from the platform's built-in OK and Cancel strings, so no app
        // resources are needed for them.
        PermissionHelper.createForActivity(host).requestPermissionsWithRationale(rationale,
                host.getString(android.R.string.ok), host.getString(android.R.string.cancel),
                -1, requestCode, perms);
    }

    /**
     * True when one of the denied permissions was refused with "don't ask again", so only the
     * app's settings page can grant it.
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Activity host, @NonNull List<String> deniedPerms) {
        // The decision is delegated to PermissionHelper. An empty list gives whatever that helper
        // returns for no permissions.
        return PermissionHelper.createForActivity(host).anyNeverAskAgain(deniedPerms);
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, so both arrays must have the same
        // length, and a shorter grantResults throws ArrayIndexOutOfBoundsException. An empty
        // permissions array leaves both lists empty, so no callback and no annotated method runs.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // A receiver that does not implement PermissionCallbacks gets no callbacks but can still
        // have its annotated methods run below.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Annotated methods run only on a full grant. For example, CAMERA granted and
            // RECORD_AUDIO denied calls both callbacks but no annotated method.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(@NonNull Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        // getDeclaredMethods lists only one class's own methods, private ones included, so the
        // loop climbs through each superclass and stops before Object.
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                OnPermissionGranted annotation = method.getAnnotation(OnPermissionGranted.class);
                if (annotation == null || annotation.requestCode() != requestCode) {
                    continue;
                }
                // Only the parameter count is checked. A method that takes parameters aborts the
                // whole walk with a RuntimeException that reaches the caller of
                // onRequestPermissionsResult.
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName()
                            + " because it is non-void method and/or has input parameters.");
                }
                try {
                    // Needed so that private annotated methods in the receiver can be invoked from
                    // this class.
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    // Anything the annotated method throws arrives wrapped in
                    // InvocationTargetException and is only logged, so the remaining methods still
                    // run.
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "runAnnotatedMethods", e);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "runAnnotatedMethods", e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
