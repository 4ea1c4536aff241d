/*
 * First step of a password reset: enter a phone number, request an SMS code, then verify it.
 * InputWatcher copies both fields into smsCode and phoneNumber on every edit and enables Next only
 * when the phone has 11 characters and the code has 6. The send and verify requests share
 * onSuccess, which uses requestType to tell them apart. A confirmed send starts a 60-second
 * countdown on the send button. A confirmed verification opens SettingPwdActivity with the phone
 * number and closes this screen, and onDestroy stops any running countdown.
 */
package com.norrator.teacher.activity;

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
import com.norrator.teacher.util.CodeCountDownTimer;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.ShapeBuilder;

public class ForgetPwdActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Created anew on each confirmed send and null before the first one, which is why
     * stopCountDown checks for null.
     */
    private CodeCountDownTimer countDownTimer;//验证码点击限制计时器
    private EditText phoneEdit;
    private EditText smsCodeEdit;//输入的验证码
    private View deletePhoneView;
    private TextView sendSmsText;
    private Button nextButton;
    private View codeInputLayout;
    /**
     * Kept in sync by InputWatcher. onClick and onSuccess read these instead of the fields.
     */
    private String smsCode;
    private String phoneNumber;
    /**
     * Set right before each request. onSuccess reads it to tell which request a response belongs
     * to.
     */
    private int requestType =0;//0代表发送验证码，1代表验证验证码

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView(View mRootView) {
        phoneEdit=findView(R.id.ed_phone_nunber_forget_pwd);
        smsCodeEdit=findView(R.id.tv_sms_code_forget_pwd);
        nextButton=(Button) findViewById(R.id.btn_next);
        deletePhoneView=findViewById(R.id.img_delete_phone_forget_pwd);
        sendSmsText=(TextView) findViewById(R.id.tv_get_sms_forget_pwd);
        sendSmsText=(TextView) findViewById(R.id.tv_get_sms_forget_pwd);
        codeInputLayout=findViewById(R.id.ll_input_code_forget_pwd);
        sendSmsText.setBackground(ShapeBuilder.create().setColor(getResources().getColor(R.color.gray_3)).setStrokeWidth(2).setRadius(50).build());
        // Next starts with the same disabled look that InputWatcher applies when the input is
        // incomplete.
        setRoundedBackground(nextButton,R.color.textColor_8,80);
        CommonUtils.setHintFromResource(R.string.input_phone_num,phoneEdit);
        CommonUtils.setHintFromResource(R.string.input_sms_code,smsCodeEdit);
    }

    @Override
    public void initEvents() {
        deletePhoneView.setOnClickListener(this);
        sendSmsText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new InputWatcher());
        // Both fields share the watcher logic, because afterTextChanged rereads both fields
        // whichever one changed.
        smsCodeEdit.addTextChangedListener(new InputWatcher());
        nextButton.setOnClickListener(this);
        // Must follow setOnClickListener, because setting a click listener makes a view clickable
        // again; Next stays inert until InputWatcher enables it.
        nextButton.setClickable(false);
        smsCodeEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_delete_phone_forget_pwd:
                // Clearing the text fires InputWatcher, which hides this delete icon again.
                phoneEdit.setText("");
                break;

            case R.id.btn_next:
                // Set before posting so that onSuccess treats the reply as a code verification
                // rather than a send.
                requestType=1;
                NetworkRequest.postJsonWithToast("login/verificationCode", ApiRequests.getInstance().buildPhoneCodeRequest(phoneNumber,smsCode),this,this);
                break;
            case R.id.tv_get_sms_forget_pwd:
                // Only emptiness and a length of exactly 11 are checked, so a 10-character entry
                // shows the toast and sends nothing.
                if(!TextUtils.isEmpty(phoneNumber)&&phoneNumber.length()==11) {
                    requestType =0;
                    NetworkRequest.postJsonWithToast("login/sendMsg", ApiRequests.getInstance().buildPhoneRequest(phoneNumber),this,this);
                }
                else
                   showToast("请输入合法手机号");
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            // The underline under the code field turns blue while the field has focus and returns
            // to the plain line when focus leaves.
            codeInputLayout.setBackgroundResource(R.drawable.edit_line_blue);
        }
        else {
            codeInputLayout.setBackgroundResource(R.drawable.edit_line);
        }
    }

    class InputWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Values are trimmed, so "  123456 " counts as a 6-character code.
            smsCode = smsCodeEdit.getText().toString().trim();
            phoneNumber = phoneEdit.getText().toString().trim();
            // The delete icon appears only once a full 11-character number is present.
            if(TextUtils.isEmpty(phoneNumber)||phoneNumber.length()!=11) {
                deletePhoneView.setVisibility(View.GONE);
            }
            else{
                deletePhoneView.setVisibility(View.VISIBLE);
            }
            // Next is enabled only for an 11-character phone and a code of exactly 6 characters;
            // any other combination restores the disabled look.
            if(TextUtils.isEmpty(smsCode)||TextUtils.isEmpty(phoneNumber)||phoneNumber.length()!=11||smsCode.length()!=6){
                setRoundedBackground(nextButton,R.color.textColor_8,80);
                nextButton.setClickable(false);
            }
            else{
                nextButton.setClickable(true);
                nextButton.setBackgroundResource(R.drawable.layer_btn_blue_radius);
            }
        }
    }


    /**
     * 创建倒计时
     */
    public void startCountDown() {
        // 60,000 ms in total with 1,000 ms ticks, so the send button shows 60 steps.
        countDownTimer=new CodeCountDownTimer(60*1000,1000,sendSmsText);
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void stopCountDown() {
        if(countDownTimer!=null){
            countDownTimer.finishNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the send button after the screen is
        // destroyed.
        stopCountDown();
    }
    @Override
    public void onSuccess(String responseInfo) {
        super.onSuccess(responseInfo);
        if(CommonUtils.isResponseOk(responseInfo)){
            if(requestType ==0){
                // The countdown starts only after the server confirms the code was sent, not when
                // the button is tapped.
                startCountDown();
            }
            else{
                //跳转到设置密码界面
                Bundle bundle=new Bundle();
                bundle.putString("phone",phoneNumber);
                startActivityWithBundle(SettingPwdActivity.class,bundle);
                // Closing this screen means Back from the password screen does not return here.
                finish();
            }
        }
        else{
            // On failure the server's message is shown and requestType is left unchanged.
            showToast(CommonUtils.getResponseMsg(responseInfo));
        }
    }

}
