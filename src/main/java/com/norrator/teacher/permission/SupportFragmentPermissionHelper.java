/*
 * Permission helper for support-library Fragment hosts on API 23 and later: requests and rationale
 * checks call the fragment's own methods, so results return to the fragment's
 * onRequestPermissionsResult, and the rationale dialog goes into its child FragmentManager.
 */
package com.norrator.teacher.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class SupportFragmentPermissionHelper extends SupportPermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getChildFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext(){
        // Returns null while the fragment is not attached.
        return getHost().getActivity();
    }

}
