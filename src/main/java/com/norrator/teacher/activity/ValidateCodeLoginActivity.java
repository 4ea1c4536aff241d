/*
 * Drives a phone-and-SMS-code login. A text watcher copies both fields into phone and smsCode, and
 * it enables the login button only when the phone has 11 characters and the code has 6. The
 * get-code tap posts the phone to login/sendLoginMsg, and the login tap posts the phone and code
 * to login/codeLogin. Both requests call back into onSuccess, where loginType, set just before
 * each post, decides between starting the 60-second resend countdown and storing the login, then
 * opening MainActivity. onDestroy stops any running countdown.
 */
package com.norrator.teacher.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.ActivityStack;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CodeCountDownTimer;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ShapeBuilder;

import java.io.IOException;

/**
 * Phone plus SMS-code login screen. Both network calls report back through onSuccess, and
 * loginType tells it which call answered.
 */
public class ValidateCodeLoginActivity extends BaseActivity implements View.OnFocusChangeListener {

    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private TextView getSmsView;
    private Button loginButton;
    private View codeLineView;
    /**
     * Created anew by startCountDown. It stays null until a code is requested, which is why
     * stopCountDown checks it first.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * phone and smsCode hold the trimmed field text as of the last edit. They are null until the
     * user types, and only SmsInputWatcher writes them.
     */
    private String phone;
    private String smsCode;
    // 0: sending the sms code, 1: logging in with the code
    private int loginType = 0;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View parentView) {
        getSmsView = (TextView) findView(R.id.tv_get_sms);
        // Outlined pill background for the get-code button: gray_3 color, stroke width 2, corner
        // radius 50.
        Drawable drawable = ShapeBuilder.create()
            .setColor(getResources().getColor(R.color.gray_3))
            .setStrokeWidth(2)
            .setRadius(50)
            .build();
        getSmsView.setBackground(drawable);
        phoneEdit = (EditText) findView(R.id.ed_phone_nunber_get_sms);
        smsCodeEdit = (EditText) findView(R.id.tv_sms_code);
        loginButton = (Button) findView(R.id.btn_login_sms_code);
        codeLineView = findView(R.id.ll_input_code);
        // Starts in the grey disabled look. SmsInputWatcher switches it to the blue drawable once
        // both inputs pass their length checks.
        setRoundedBackground(loginButton, R.color.textColor_8, 80.0F);
        CommonUtils.setHintFromResource(R.string.input_phone_num,phoneEdit);
        CommonUtils.setHintFromResource(R.string.input_sms_code,smsCodeEdit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents() {
        findView(R.id.ll_protocol_code_login).setOnClickListener(this);
        findView(R.id.img_out_login).setOnClickListener(this);
        getSmsView.setOnClickListener(this);
        // Each field gets its own watcher instance, but every watcher reads both fields, so
        // editing either one re-checks the whole form.
        phoneEdit.addTextChangedListener(new SmsInputWatcher());
        smsCodeEdit.addTextChangedListener(new SmsInputWatcher());
        loginButton.setOnClickListener(this);
        // Not clickable until the watcher sees a valid phone and code.
        loginButton.setClickable(false);
        // Only the code field drives the underline highlight in onFocusChange.
        smsCodeEdit.setOnFocusChangeListener(this);
        findView(R.id.tv_pwd_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_get_sms:
                // Reads the phone cached by the watcher. If the field was never edited, phone is
                // still null and the tap falls through to the toast asking for a valid phone
                // number.
                if (!TextUtils.isEmpty(phone)&& phone.length() == 11){
                    // onSuccess reads loginType to decide what the response means, so it must be
                    // set before the request is posted.
                    loginType = 0;
                    NetworkRequest.postJsonWithToast("login/sendLoginMsg", ApiRequests.getInstance().buildPhoneRequest(phone)
                        , this, this);
                } else {
                    showToast("请输入合法手机号");
                }
                break;
            case R.id.btn_login_sms_code:
                // Nothing is validated here, because the button only becomes clickable after the
                // watcher has checked both lengths.
                loginType = 1;
                NetworkRequest.postJsonWithToast("login/codeLogin",
                    ApiRequests.getInstance().buildPhoneCodeRequest(phone,smsCode), this, this);
                break;
            case R.id.ll_protocol_code_login:
                Bundle bundle = new Bundle();
                bundle.putString("html","localtion");
                startActivityWithBundle(WebViewActivty.class,bundle);
                break;
            case R.id.img_out_login:
                ActivityStack.getInstance().logoutExcept(GuidActivity.class);
                break;
            case R.id.tv_pwd_login:
                finish();
                break;
        }
    }

    class SmsInputWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both values are trimmed, so surrounding spaces do not count toward the 11 and 6
            // length checks.
            smsCode = smsCodeEdit.getText().toString().trim();
            phone = phoneEdit.getText().toString().trim();
            // Example: an 11-character phone with a 6-character code enables the button. The same
            // phone with a 5-character code returns the button to the grey background and makes it
            // unclickable.
            if (!TextUtils.isEmpty(smsCode)
                && !TextUtils.isEmpty(phone)
                &&phone.length() == 11
                && smsCode.length() == 6){
                loginButton.setClickable(true);
                loginButton.setBackgroundResource(R.drawable.layer_btn_blue_radius);
            } else {
                setRoundedBackground(loginButton, R.color.textColor_8, 80.0F);
                loginButton.setClickable(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validate_code_login;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Blue underline while the code field has focus, the plain line otherwise.
        if (hasFocus) {
            codeLineView.setBackgroundResource(R.drawable.edit_line_blue);
        } else {
            codeLineView.setBackgroundResource(R.drawable.edit_line);
        }
    }

    public void startCountDown() {
        // 60 000 ms in total with a tick every 1000 ms, that is 60 ticks, bound to getSmsView.
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000, getSmsView);
        countDownTimer.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.finishNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not outlive the screen. It does nothing when no
        // code was ever requested.
        stopCountDown();
    }


    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // A failed response shows its server message, whichever of the two requests it answers.
        if (CommonUtils.isResponseOk(response)) {
            // 0 means the code was sent, so the resend countdown begins.
            if (loginType == 0) {
                startCountDown();
            } else {
                // Login succeeded: persist the phone and the serialized response, pass the raw
                // response on to MainActivity, then mark the user as logged in.
                AppPrefs.getInstance().setPhone(phone);
                try {
                    String loginInfo = CommonUtils.serialize(response);
                    AppPrefs.getInstance().setLoginInfo(loginInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "login");
                // MainActivity must read this exact key spelling to get the response.
                bundle.putString("loginiinfo", response);
                startActivityWithBundle(MainActivity.class,bundle);
                AppPrefs.getInstance().setLoggedIn(true);
                // Finishing keeps this screen from staying behind MainActivity after login.
                finish();
            }
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }
}
