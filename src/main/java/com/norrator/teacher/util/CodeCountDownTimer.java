/*
 * Runs a countdown on a verification-code TextView. Each tick disables clicks and shows the whole
 * seconds left, and finishing restores the prompt text and clicks.
 */
package com.norrator.teacher.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时工具类
 */

public class CodeCountDownTimer extends CountDownTimer {
    private TextView textView;

    /**
     * @param millisInFuture    倒计时时长
     * @param countDownInterval 间隔
     * @param textView          倒计时以及倒计时结束文字改变的view
     */
    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the remainder, so 4999 ms left shows 4.
        textView.setText(millisUntilFinished / 1000 + "秒后重试");
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }

    public void finishNow(){
        cancel();
        // cancel stops the ticks but does not call onFinish, so it is called directly here.
        onFinish();
    }
}
