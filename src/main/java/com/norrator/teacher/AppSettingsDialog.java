/*
 * Shows a two-button alert whose positive button opens the system's application-details settings
 * screen for this package, while the negative button only dismisses it. The builder carries the
 * activity into the private constructor, and each show() call builds and displays a new
 * AlertDialog, so nothing is kept between calls.
 */
package com.norrator.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user a permission was refused for good and offers to open the app's settings page,
 * the only place it can still be granted. Built with
 * {@code new AppSettingsDialog.Builder(activity).build()} and shown with {@code show()}.
 */
public class AppSettingsDialog {
    /**
     * Serves as the dialog's context and also launches the settings screen, so it has to still be
     * alive when the button is tapped.
     */
    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("此功能需要的权限已被拒绝，请在设置中为应用打开相应权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" URI built from getPackageName() points the settings action
                        // at this app's own details page rather than at a list of apps.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // No explicit dismiss is needed because AlertDialog buttons close the
                        // dialog themselves after the listener runs.
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Holds only the activity, so build() can be called repeatedly and every result behaves the
     * same.
     */
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Builds the dialog.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
