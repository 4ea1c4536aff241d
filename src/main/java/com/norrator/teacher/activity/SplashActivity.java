/*
 * Shows the splash layout, then after a fixed two-second delay opens GuidActivity through
 * startActivityAndFinish.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;

public class SplashActivity extends BaseActivity {

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(View view) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the Handler created in initView, 2000 ms after the view is set up.
                SplashActivity.this.startActivityAndFinish(GuidActivity.class, true);
            }
        }, 2000L);
    }

    @Override
    public void initEvents() {
    }
}
