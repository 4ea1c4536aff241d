/*
 * Lets the user change a password. initView binds the three inputs and registers the submit button
 * with this activity's onClick, which checks the trimmed text and posts the request with this
 * activity as the listener, so the server reply comes back to onSuccess.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ModifyPwdResponse;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.JsonUtils;

/**
 * Password change screen. The three fields are checked on the device and posted to
 * "user/updatePwd", and the reply is handled in onSuccess.
 */
public class ModifyPwdActivity extends BaseActivity {

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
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
        oldPwdInput = (EditText) findView(R.id.ed_old_pwd);
        newPwdInput = (EditText) findView(R.id.ed_new_pwd);
        confirmPwdInput = (EditText) findView(R.id.ed_pwd_again);
        submitButton = (Button) findView(R.id.btn_modify_pwd_over);
        submitButton.setOnClickListener(this);
        // Styles the submit button through the base-class helper, using a color resource and
        // 80.0F.
        setRoundedBackground(findView(R.id.btn_modify_pwd_over), R.color.textColor_8, 80.0F);
    }


    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // The reply is parsed before anything else; the screen closes only when the code equals
        // 100000.
        ModifyPwdResponse modifyPwdResponse= JsonUtils.fromJson(response,ModifyPwdResponse.class);
        if(modifyPwdResponse.getCode()==100000){
            finish();
        }
        // The server message is toasted in both cases, so it still shows while a successful change
        // closes the screen.
        showToast(modifyPwdResponse.getMsg());
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click before this class checks which view was tapped.
        super.onClick(v);
        if (v.getId() == R.id.btn_modify_pwd_over) {
            // Trimming makes whitespace-only input count as empty, so a field holding "   " fails
            // its check.
            String oldPwd = oldPwdInput.getText().toString().trim();
            String newPwd = newPwdInput.getText().toString().trim();
            String confirmPass = confirmPwdInput.getText().toString().trim();
            // Only the first failing check shows a toast and nothing is sent. For example, old
            // "a", new "b", confirm "c" passes the three empty checks and stops at the equality
            // check.
            if(TextUtils.isEmpty(oldPwd)){
                showToast("请输入原密码");
            }else if(TextUtils.isEmpty(newPwd)){
                showToast("请输入新密码");
            }else if(TextUtils.isEmpty(confirmPass)){
                showToast("请输入确认密码");
            }else if(!newPwd.equals(confirmPass)){
                showToast("请输入确认密码");
            }else{
                ApiRequests.getInstance();
                // Reached only when all fields are filled and new equals confirm; both the new and
                // the confirm values are sent.
                NetworkRequest.postJsonWithToast("user/updatePwd", ApiRequests.buildModifyPwdRequest(oldPwd,newPwd,confirmPass), this,this);

            }

        }
    }
}
