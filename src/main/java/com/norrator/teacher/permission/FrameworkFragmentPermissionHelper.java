/*
 * Permission helper for framework android.app.Fragment hosts on API 23 and later. Requests and
 * rationale checks call the fragment's own methods, and the rationale dialog is added to its child
 * FragmentManager. PermissionHelper builds this class only when SDK_INT is at least M, which is
 * what lets the NewApi lint be suppressed on these calls.
 */
package com.norrator.teacher.permission;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

class FrameworkFragmentPermissionHelper extends FrameworkPermissionHelper<Fragment> {

    public FrameworkFragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getChildFragmentManager();
    }

    @SuppressLint("NewApi")
    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext(){
        // Returns the host's activity, which is null while the fragment is not attached.
        return getHost().getActivity();
    }

}
