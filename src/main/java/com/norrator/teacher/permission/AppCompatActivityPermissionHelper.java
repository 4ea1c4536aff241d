/*
 * Permission helper for AppCompatActivity hosts on API 23 and later; it requests and checks
 * rationale through ActivityCompat and returns the support FragmentManager, so
 * SupportPermissionHelper shows its rationale as a RationaleDialogFragmentCompat.
 */
package com.norrator.teacher.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

class AppCompatActivityPermissionHelper extends SupportPermissionHelper<AppCompatActivity>{

    public AppCompatActivityPermissionHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager(){
        // The support manager is needed here because the rationale dialog added by
        // SupportPermissionHelper is a support fragment.
        return getHost().getSupportFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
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
