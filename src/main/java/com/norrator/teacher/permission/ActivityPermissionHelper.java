/*
 * Permission helper for a plain framework Activity on API 23 and later: requests and rationale
 * checks go through ActivityCompat on the host, and the framework FragmentManager it returns is
 * where FrameworkPermissionHelper shows the rationale dialog.
 */
package com.norrator.teacher.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

class ActivityPermissionHelper extends FrameworkPermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // The outcome arrives in the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public Context getContext(){
        return getHost();
    }

}
