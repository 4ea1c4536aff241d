/*
 * Shows a fixed about-us screen whose only handled tap is the call row: it asks PermissionHelper
 * for call permission, and once that is granted it dials whatever number the phone text view
 * shows. The system's permission result is handed back to the same helper, and a grant arrives in
 * onCallPermissionGranted.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.PermissionHelper;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements CallPermissionListener {


    private TextView phoneText;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View parentView) {
        // This view is read again when the call is placed, so the number dialled is its text at
        // that moment.
        phoneText = (TextView) findViewById(R.id.tv_phone_num);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents() {
        findViewById(R.id.ll_website).setOnClickListener(this);
        findViewById(R.id.ll_call_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_call_phone:
                // The activity is both the context and the listener, so a grant ends in
                // onCallPermissionGranted below.
                PermissionHelper.getInstance(this, this)
                        .requestCallPermission();
                break;
        }
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // permission is requested first; the tel: URI is the raw displayed text.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phoneText.getText().toString()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to the helper that made the request.
        PermissionHelper.getInstance(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
