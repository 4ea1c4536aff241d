/*
 * Supplies only a layout resource to the base activity; createContentView returns null and
 * initEvents, initData and initView do nothing, so no view is bound or listened to.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;

/**
 * desc   :
 * 修改用户名
 */
public class ModifyUserNameActvity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_name_actvity;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {

    }

}
