/*
 * Sets a new password, entered twice, and posts it to "login/updatePwd" with the phone number. One
 * watcher class is attached to both fields. After each edit it re-reads and trims both, stores
 * them in newPwd and confirmPwd, and makes the submit button clickable only when both are at least
 * six characters and equal. Otherwise it greys the button out again. The click sends the stored
 * values. A successful response closes the screen and a failure shows the server's message. phone
 * is read only from the saved instance state, so it stays null when initData gets no bundle.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.CommonUtils;

public class SettingPwdActivity extends BaseActivity {

    /**
     * Trimmed text of the new-password field, refreshed by PwdTextWatcher on every edit; the
     * request sends this value, not the raw field text.
     */
    private String newPwd;
    private String confirmPwd;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;
    /**
     * Set only in initData from saved state; otherwise null when the request is built.
     */
    private String phone;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // savedInstanceState is null on a fresh launch, and the guard keeps getString from being
        // called on null.
        if (savedInstanceState != null) {
            this.phone = savedInstanceState.getString("phone");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    public void initView(View rootView) {
        this.newPwdEdit = (EditText) this.findView(R.id.tv_user_pwd_new);
        this.confirmPwdEdit = (EditText) this.findView(R.id.tv_user_pwd_again);
        this.submitButton = (Button) this.findViewById(R.id.btn_over);
        // Starts with the same grey background the watcher uses for the disabled state.
        setRoundedBackground(submitButton, R.color.textColor_8, 80.0F);

        CommonUtils.setHintFromResource(R.string.input_pwd, newPwdEdit);
        CommonUtils.setHintFromResource(R.string.verify_new_pwd, confirmPwdEdit);

        // show/hide pwd
        CheckBox isShowPwdCheckBox = (CheckBox)this.findViewById(R.id.checkbox_show_pwd);
        isShowPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the new-password field changes its input type; the confirmation field keeps
                // its masking whatever the checkbox says.
                if (isChecked) {
                    newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }

    @Override
    public void initEvents() {
        // Each field gets its own watcher instance, but each instance reads both fields, so an
        // edit to either one re-checks the pair.
        this.newPwdEdit.addTextChangedListener(new SettingPwdActivity.PwdTextWatcher());
        this.confirmPwdEdit.addTextChangedListener(new SettingPwdActivity.PwdTextWatcher());

        this.submitButton.setOnClickListener(this);
        // Setting the listener made the button clickable; like its grey look, it stays off until
        // the watcher finds both fields valid.
        this.submitButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_over) {
            // Because the button is clickable only after the watcher accepts the pair, the values
            // sent are trimmed, equal and at least six characters.
            NetworkRequest.postJsonWithToast("login/updatePwd", ApiRequests.getInstance().buildResetPwdRequest(this.phone, this.newPwd, this.confirmPwd), this, this);

        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // An OK response closes the screen; otherwise the server's message is shown and the form
        // stays open.
        if (CommonUtils.isResponseOk(response)) {
            this.finish();
        } else {
            this.showToast(CommonUtils.getResponseMsg(response));
        }
    }

    class PwdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming happens before the length checks, so "  abc123  " counts as the
            // six-character "abc123".
            SettingPwdActivity.this.newPwd = SettingPwdActivity.this.newPwdEdit.getText().toString().trim();
            SettingPwdActivity.this.confirmPwd = SettingPwdActivity.this.confirmPwdEdit.getText().toString().trim();
            // The pair fails if either value is empty or shorter than six, or if the two differ;
            // for example, "abc123" and "abc124" keep the button disabled.
            if (TextUtils.isEmpty(SettingPwdActivity.this.newPwd)
                    || TextUtils.isEmpty(SettingPwdActivity.this.confirmPwd)
                    || SettingPwdActivity.this.newPwd.length() < 6
                    || SettingPwdActivity.this.confirmPwd.length() < 6
                    || SettingPwdActivity.this.newPwd.length() != SettingPwdActivity.this.newPwd.length()
                    || !SettingPwdActivity.this.newPwd.equals(SettingPwdActivity.this.confirmPwd)) {

                // Failing input restores the grey rounded background and turns clicks off again,
                // even if a previous edit had enabled them.
                SettingPwdActivity.this.setRoundedBackground(SettingPwdActivity.this.submitButton, R.color.textColor_8, 80.0F);
                SettingPwdActivity.this.submitButton.setClickable(false);
            } else {
                SettingPwdActivity.this.submitButton.setClickable(true);
                // Valid input enables the button and swaps in the blue drawable.
                SettingPwdActivity.this.submitButton.setBackgroundResource(R.drawable.layer_btn_blue_radius);
            }
        }
    }
}
