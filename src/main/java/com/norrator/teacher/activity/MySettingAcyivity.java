/*
 * A two-entry settings screen that uses the activity as its click listener. One row opens
 * ModifyPwdActivity, and the other starts LoginActivity and then clears the activity stack except
 * for GuidActivity.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.ActivityStack;

/**
 * Settings of the "mine" tab: change the password, or log out back to the login screen.
 */
public class MySettingAcyivity extends BaseActivity {

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting_acyivity;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initEvents() {
        // Both rows use this activity as the listener, so onClick tells them apart by view id.
        findViewById(R.id.tv_modify_pwd).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_modify_pwd:
                // This screen stays on the stack, so returning from the password screen comes back
                // here.
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.tv_logout:
                // The new login screen is not on the stack yet, so it outlives the logout.
                startActivity(LoginActivity.class);
                // Runs right after startActivity has been called, so logoutExcept clears the
                // activities already on the stack.
                ActivityStack.getInstance().logoutExcept(GuidActivity.class);
                break;
        }
    }
}
