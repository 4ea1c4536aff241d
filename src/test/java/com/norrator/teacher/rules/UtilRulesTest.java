/*
 * Robolectric tests fix the util helpers and GuidActivity's vertical text: reply success and
 * message reading, phone and email checks, number and text formatting, two-decimal float sums,
 * removal of destroyed screens from ActivityStack, and the verify-code button countdown. Each test
 * drives a helper directly and checks only its returned value or the state of the view it changes.
 */
package com.norrator.teacher.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AboutUsActivity;
import com.norrator.teacher.activity.GuidActivity;
import com.norrator.teacher.util.ActivityStack;
import com.norrator.teacher.util.CodeCountDownTimer;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.FloatCalculator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Rules of util/* and GuidActivity that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    @Test
    public void onlyCode100000IsSuccess() {
        // Success needs the code field to equal 100000 exactly. Any other code, a missing code or
        // an empty reply reads as failure, and single-quoted JSON is accepted.
        assertTrue(CommonUtils.isResponseOk("{code:'100000'}"));
        assertFalse(CommonUtils.isResponseOk("{code:'100001',msg:'密码错误'}"));
        assertFalse(CommonUtils.isResponseOk("{msg:'no'}"));
        assertFalse(CommonUtils.isResponseOk(""));
        // A reply without msg gives an empty string, not null.
        assertEquals("", CommonUtils.getResponseMsg("{code:'100001'}"));
    }

    @Test
    public void phoneAndEmailChecks() {
        // Eleven digits starting 13 pass; a second digit of 1, ten digits or twelve digits fail.
        assertTrue(CommonUtils.isPhoneNumber("13800000002"));
        assertFalse(CommonUtils.isPhoneNumber("11800000002"));
        assertFalse(CommonUtils.isPhoneNumber("1380000000"));
        assertFalse(CommonUtils.isPhoneNumber("138000000021"));
        // An address needs a dotted domain after the @, so a bare host name is refused.
        assertTrue(CommonUtils.isEmail("teacher@example.com.cn"));
        assertFalse(CommonUtils.isEmail("teacher@example"));
    }

    @Test
    public void numbersAndTextAsShown() {
        // Single digits get a leading zero. stripNonDigits keeps the digits in their order and
        // drops the Chinese characters and the hyphen.
        assertEquals("07", CommonUtils.padNumber(7));
        assertEquals("312", CommonUtils.stripNonDigits("小3班-12"));
        // two decimals, half up, from the float's short decimal form
        assertEquals("36.56", String.valueOf(FloatCalculator.add(36.555f, 0f)));
        // 0.1f + 0.2f gives exactly 0.3, not the long tail a plain float sum shows.
        assertEquals("0.3", String.valueOf(FloatCalculator.add(0.1f, 0.2f)));
        // lines become columns, a short column is padded with a full-width space
        assertEquals("a c\nb \u3000\n", GuidActivity.toVerticalText("ab\nc"));
    }

    @Test
    public void destroyedScreenLeavesTheActivityStack() {
        // The first screen stays open while the second runs its whole lifecycle to destroy.
        // Afterwards the stack's top must be the first screen again, so destroying a screen
        // removes it from the stack.
        Activity below = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause().stop().destroy();
        assertEquals(below, ActivityStack.getInstance().getTopActivity());
    }

    @Test
    public void codeCountdownLocksThenFinishNowRestores() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        CodeCountDownTimer timer = new CodeCountDownTimer(60000, 1000, button);
        timer.start();
        // Calling onTick directly with 59999 ms shows 59, so the seconds are the remaining
        // milliseconds divided by 1000 and truncated. While the countdown runs, the button cannot
        // be clicked.
        timer.onTick(59999);
        assertEquals("59秒后重试", button.getText().toString());
        assertFalse(button.isClickable());
        timer.finishNow();
        // The text and clickability are checked only after the main looper has run three simulated
        // seconds, so finishNow may restore them through posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
