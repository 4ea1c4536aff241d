/*
 * Displays a rationale dialog that cannot be cancelled, built from arguments packed by newInstance
 * so its text, buttons and permissions survive fragment recreation. The host is the parent
 * fragment if there is one, otherwise the activity. The positive button tells the host through
 * RationaleCallbacks, then makes the system request through PermissionHelper for that same host.
 * The negative button notifies RationaleCallbacks and reports every requested permission as denied
 * through PermissionCallbacks, without asking the system.
 */
package com.norrator.teacher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.norrator.teacher.permission.PermissionHelper;

import java.util.Arrays;

/**
 * Rationale shown before a permission request (framework fragments): the positive button goes on
 * to the system request, the negative one reports the refusal.
 */
public class RationaleDialogFragment extends DialogFragment {
    /**
     * These keys are written by newInstance and read back in onCreateDialog, so both must use the
     * same set.
     */
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";
    private static final String RATIONALE = "rationale";
    private static final String THEME = "theme";
    private static final String CODE = "requestCode";
    private static final String PERMS = "permissions";

    /**
     * Takes the labels in the order positive, negative, rationale, while
     * RationaleDialogFragmentCompat.newInstance puts the rationale first. All three are Strings,
     * so a swapped order still compiles and shows text in the wrong place.
     */
    public static RationaleDialogFragment newInstance(String positiveButton, String negativeButton,
                                                      String rationale, int theme, int requestCode,
                                                      String[] perms) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
        Bundle args = new Bundle();
        args.putString(POSITIVE, positiveButton);
        args.putString(NEGATIVE, negativeButton);
        args.putString(RATIONALE, rationale);
        args.putInt(THEME, theme);
        args.putInt(CODE, requestCode);
        args.putStringArray(PERMS, perms);
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        // After onSaveInstanceState a commit would throw, so nothing is shown then.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !manager.isStateSaved()) {
            // The SDK check comes first because the framework FragmentManager.isStateSaved exists
            // only from API 26. On older versions show() is always attempted, and when the dialog
            // is skipped no callback fires.
            show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and outside taps cannot close the dialog, so one of the two button paths always
        // runs.
        setCancelable(false);
        final Bundle args = getArguments();
        final int requestCode = args.getInt(CODE);
        final String[] perms = args.getStringArray(PERMS);
        int theme = args.getInt(THEME);
        // A theme of 0 or less, including the 0 that getInt returns when no theme was stored,
        // falls back to the default alert theme.
        AlertDialog.Builder builder = theme > 0
                ? new AlertDialog.Builder(getActivity(), theme) : new AlertDialog.Builder(getActivity());
        return builder
                .setMessage(args.getString(RATIONALE))
                .setPositiveButton(args.getString(POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A parent fragment takes precedence over the activity, the same choice
                        // used for the request below.
                        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
                        if (host instanceof PermissionUtils.RationaleCallbacks) {
                            ((PermissionUtils.RationaleCallbacks) host).onRationaleAccepted(requestCode);
                        }
                        // The request is made for the same host that got the callback: the parent
                        // fragment through createForFrameworkFragment, otherwise the activity.
                        if (getParentFragment() != null) {
                            PermissionHelper.createForFrameworkFragment(getParentFragment()).directRequestPermissions(requestCode, perms);
                        } else {
                            PermissionHelper.createForActivity(getActivity()).directRequestPermissions(requestCode, perms);
                        }
                    }
                })
                .setNegativeButton(args.getString(NEGATIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host is resolved the same way as on the positive button, so both
                        // paths report to the same object.
                        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
                        if (host instanceof PermissionUtils.RationaleCallbacks) {
                            ((PermissionUtils.RationaleCallbacks) host).onRationaleDenied(requestCode);
                        }
                        // Arrays.asList returns a fixed-size view of the stored array. Every
                        // requested permission is reported as denied, and no system request is
                        // made.
                        if (host instanceof PermissionUtils.PermissionCallbacks) {
                            ((PermissionUtils.PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .create();
    }
}
