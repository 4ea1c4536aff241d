/*
 * Runs the password login screen: on creation it skips straight to MainActivity when AppPrefs says
 * a session exists, otherwise it shows animated phone and password fields. A text watcher on both
 * fields enables the login button only for an 11-character phone and a password of at least 6
 * characters, and a click checks the input again before posting it to login/login. The reply comes
 * back to onSuccess, which stores the phone and a serialized copy of the reply in AppPrefs and
 * opens MainActivity with the raw reply in its bundle. Permission results go to the
 * PermissionHelper that initView asked for upload permission.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.callback.CallPermissionListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.service.MyIntentService;
import com.norrator.teacher.timeselector.util.StringUtils;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;
import com.norrator.teacher.util.PermissionHelper;

import java.io.IOException;

import okhttp3.Call;

/**
 * Acts as its own focus listener for the password field and as the permission callback for
 * PermissionHelper.
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, CallPermissionListener {

    /**
     * Clear button for the phone field, visible only while the trimmed phone holds exactly 11
     * characters.
     */
    private ImageView deletePhoneImage;
    /**
     * Container of the password field; its underline drawable follows the field's focus.
     */
    private View passwordLayout;
    private EditText phoneEditText;
    private EditText passwordEditText;
    private CheckBox showPwdCheckBox;
    private Button loginButton;


    /**
     * Clears the process-wide loggedIn flag and sets it again only when AppPrefs holds a login,
     * because MainActivity.initData sends the user back here while that flag is false. In that
     * case MyIntentService is started with action "rongyun" before MainActivity opens.
     */
    @Override
    public void initData(Bundle bundle) {
        MyAppLication.loggedIn = false;
        if (AppPrefs.getInstance().isLoggedIn()) {
            MyAppLication.loggedIn = true;
            Intent service = new Intent(this, MyIntentService.class);
            service.setAction("rongyun");
            startService(service);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Loads the animation resource and plays it on the view with a decelerating curve, so each
     * block slows down as it settles into place.
     */
    public void playAnimation(View view, int animationId) {
        Animation animation = AnimationUtils.loadAnimation(this, animationId);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
    }

    @Override
    public void initView(View view) {
        // Upload permission is requested first; the answer arrives through
        // onRequestPermissionsResult below.
        PermissionHelper.getInstance(this,this).requestUploadPermission();
        String userPhone = AppPrefs.getInstance().getPhone();
        deletePhoneImage = (ImageView) findView(R.id.img_delete_phone);
        phoneEditText = (EditText) findView(R.id.ed_phone_nunber);
        passwordEditText = (EditText) findView(R.id.tv_user_pwd);
        showPwdCheckBox = (CheckBox) findView(R.id.checkbox_show_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        passwordLayout = findView(R.id.ll_input_pwd);
        loginButton.setOnClickListener(this);
        // The button starts unclickable with the grey background; PhoneWatcher makes it clickable
        // once both fields pass its length rules.
        loginButton.setClickable(false);
        // Prefills the phone that onSuccess saved after the last successful login.
        phoneEditText.setText(userPhone);
        CommonUtils.setHintFromResource(R.string.input_pwd, passwordEditText);
        CommonUtils.setHintFromResource(R.string.input_phone_num, phoneEditText);
        // The grey rounded background with radius 80 marks the disabled look; the watcher applies
        // the same call whenever input becomes invalid.
        setRoundedBackground(loginButton, R.color.textColor_8, 80);
        // Each block slides in with a translate animation; the close icon uses its own animation.
        playAnimation(findViewById(R.id.ll_login), R.anim.translate_login_welcome);
        playAnimation(findViewById(R.id.ll_input_phone), R.anim.translate_login_edit_phone);
        playAnimation(passwordLayout, R.anim.translate_login_edit_phone);
        playAnimation(findView(R.id.rl_other_login), R.anim.translate_login_edit_phone);
        playAnimation(loginButton, R.anim.translate_login_edit_phone);
        playAnimation(findView(R.id.ll_protocol), R.anim.translate_login_edit_phone);
        playAnimation(findView(R.id.img_out_login), R.anim.translate_login_out);
    }

    @Override
    public void initEvents() {
        findView(R.id.img_out_login).setOnClickListener(this);
        findView(R.id.ll_protocol).setOnClickListener(this);
        findViewById(R.id.tv_sms_code_login).setOnClickListener(this);
        passwordEditText.setOnFocusChangeListener(this);
        deletePhoneImage.setOnClickListener(this);
        // One watcher class serves both fields and tells them apart by the id of the view it was
        // built with.
        phoneEditText.addTextChangedListener(new PhoneWatcher(phoneEditText));
        passwordEditText.addTextChangedListener(new PhoneWatcher(passwordEditText));
        showPwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * Parsed login reply, filled in by onSuccess.
     */
    private LoginResponse loginResponse2;

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles the ids registered in
        // initView and initEvents.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_out_login:
                finish();
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.ll_protocol:
                Bundle bundle = new Bundle();
                bundle.putString("html", "localtion");
                startActivityWithBundle(WebViewActivty.class, bundle);
                break;
            case R.id.tv_sms_code_login:
                startActivityAndFinish(ValidateCodeLoginActivity.class, false);
                break;
            case R.id.img_delete_phone:
                // Clearing the text fires PhoneWatcher, which hides this icon and disables the
                // login button.
                phoneEditText.setText("");
                break;
            case R.id.btn_login:
                String phoneText = phoneEditText.getText().toString();
                String pwdText = passwordEditText.getText().toString();
                // Rechecked at click time: here the phone must be at least 11 characters, while
                // the watcher needs exactly 11 after trimming, and the password only needs to be
                // non-empty.
                if (StringUtils.isEmpty(phoneText) || phoneText.length() < 11) {
                    showToast("请输入正确的手机号");
                } else if (StringUtils.isEmpty(pwdText)) {
                    showToast("请输入密码");
                } else {
                    // This activity is both the context and the callback, so the reply arrives in
                    // onSuccess or onError.
                    NetworkRequest.postJsonWithToast("login/login", ApiRequests.getInstance().buildLoginRequest(phoneText, pwdText), this, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Runs for each reply to the login post and first makes the button clickable again. When
     * CommonUtils.isResponseOk accepts the reply, it is parsed, the typed phone and a serialized
     * copy are saved, and MainActivity opens with type "login" and the raw reply under
     * "loginiinfo", the keys MainActivity.initData reads. Otherwise the reply's message is shown
     * as a toast.
     */
    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        loginButton.setClickable(true);
        if (CommonUtils.isResponseOk(response)) {
            loginResponse2 = JsonUtils.fromJson(response, LoginResponse.class);
            AppPrefs.getInstance().setPhone(phoneEditText.getText().toString());
            String serialize = null;
            try {
                serialize = CommonUtils.serialize(response);
                AppPrefs.getInstance().setLoginInfo(serialize);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", "login");
            bundle.putString("loginiinfo", response);
            startActivityWithBundle(MainActivity.class, bundle);
            // Saved after MainActivity has been started; initData reads it on the next launch to
            // skip the form.
            AppPrefs.getInstance().setLoggedIn(true);
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the same helper that made the request in initView.
        PermissionHelper.getInstance(this,this).onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Keeps the delete icon and the login button in step with what has been typed into either
     * field.
     */
    class PhoneWatcher implements TextWatcher {
        EditText editText;

        public PhoneWatcher(EditText phoneEditText) {
            editText = phoneEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Reads both fields on every change, whichever one fired. Example: an 11-character phone
         * with a 5-character password leaves the button grey and unclickable; typing a sixth
         * password character makes it clickable with the blue drawable.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means leading and trailing spaces do not count toward either length.
            String pwd = passwordEditText.getText().toString().trim() + "";
            String phone = phoneEditText.getText().toString().trim() + "";
            // Only edits to the phone field toggle the delete icon.
            if (editText.getId() == R.id.ed_phone_nunber) {
                if (phone.length() == 11) {
                    deletePhoneImage.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneImage.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(phone) || phone.length() != 11 || pwd.length() < 6) {
                setRoundedBackground(loginButton, R.color.textColor_8, 80);
                loginButton.setClickable(false);
            } else {
                loginButton.setClickable(true);
                loginButton.setBackgroundResource(R.drawable.layer_btn_blue_radius);
            }
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the password field registers this listener, so this swaps the password container's
        // underline to blue while it has focus and back to the plain line when focus leaves.
        if (hasFocus) {
            passwordLayout.setBackgroundResource(R.drawable.edit_line_blue);
        } else {
            passwordLayout.setBackgroundResource(R.drawable.edit_line);
        }
    }

    @Override
    public void onCallPermissionGranted(int requestCode) {

    }
}
