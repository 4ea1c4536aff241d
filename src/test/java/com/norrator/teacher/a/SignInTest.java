/*
 * Drives the sign-in screens under Robolectric through their real views: the guide pager, SMS-code
 * login, the forgotten-password flow and the change-password screen. Each screen is built
 * directly, text is entered with AppTestSupport.type, and the next screen is checked from the
 * intent the previous one started. SMS codes are read back from the stub server rather than fixed
 * in the test. Both password tests put the shared account back to 123456 before they end, so
 * logins elsewhere with that password keep working.
 */
package com.norrator.teacher.a;

import static com.norrator.teacher.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrator.stubserver.StubServer;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.ForgetPwdActivity;
import com.norrator.teacher.activity.GuideActivity;
import com.norrator.teacher.activity.LoginActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.ModifyPwdActivity;
import com.norrator.teacher.activity.SettingPwdActivity;
import com.norrator.teacher.activity.ValidateCodeLoginActivity;
import com.norrator.teacher.ebabyteacher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A2, A4-A6: guide pager, SMS-code login, forgotten and changed password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Shared per-test rule from AppTestSupport; every test in this class runs under it.
     */
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * The one account all four tests use; a5 and a6 expect its password to be 123456 when they
     * start and restore it before they end.
     */
    private static final String PHONE = "13800000003";

    @Test
    public void a2_guidePager() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        // The pager and the dot row must agree: three pages, three indicator dots.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) guide.findViewById(R.id.guide_ll_point)).getChildCount());
        View start = guide.findViewById(R.id.guide_ib_start);
        // Index 2 is the last of the three pages, the one where the start button is checked.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Tapping start must both open login and finish the guide, so back does not return to the
        // guide.
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // once passed, the guide forwards straight to login
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A second, separate launch finishing straight away shows the passed state outlives the
        // first activity instance.
        assertTrue(again.isFinishing());
    }

    @Test
    public void a4_smsCodeLogin() {
        // Started before the screen exists, because asking for a code sends a request.
        AppTestSupport.startServer();
        ValidateCodeLoginActivity sms = Robolectric.buildActivity(ValidateCodeLoginActivity.class).setup().get();
        TextView getCode = sms.findViewById(R.id.tv_get_sms);
        // Seven digits is too short for a phone number, so the tap must end in the invalid-number
        // toast checked next.
        type(sms, R.id.ed_phone_nunber_get_sms, "1380000");
        getCode.performClick();
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.ed_phone_nunber_get_sms, PHONE);
        getCode.performClick();
        // The countdown text appearing is the sign the code request succeeded, and the button must
        // stay unclickable while it runs.
        assertTrue(AppTestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒后重试")));
        assertTrue(!getCode.isClickable());
        // The code is read back from the stub server for this phone, so the test never depends on
        // a fixed code.
        type(sms, R.id.tv_sms_code, StubServer.lastSmsCode(PHONE));
        sms.findViewById(R.id.btn_login_sms_code).performClick();
        Intent main = AppTestSupport.nextStarted(sms);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must receive type=login as an extra.
        assertEquals("login", main.getStringExtra("type"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void a5_resetForgottenPassword() {
        // The reset to 123456 sits in finally, so a failed assertion still leaves the account
        // usable for logins elsewhere.
        try {
            resetPassword("654321");
            // Logging in with the new password proves the server stored it.
            assertNotNull(AppTestSupport.login(PHONE, "654321"));
        } finally {
            resetPassword("123456");
        }
    }

    /**
     * Runs the whole forgotten-password flow for PHONE: request a code, type it, go on to
     * SettingPwdActivity with the intent ForgetPwdActivity started, then enter pwd twice and wait
     * for that screen to close.
     */
    private static void resetPassword(String pwd) {
        AppTestSupport.startServer();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.ed_phone_nunber_forget_pwd, PHONE);
        forget.findViewById(R.id.tv_get_sms_forget_pwd).performClick();
        // Both must hold before typing: the stub has a code recorded for PHONE and the button
        // shows the countdown.
        assertTrue(AppTestSupport.waitFor(() -> StubServer.lastSmsCode(PHONE) != null
                && AppTestSupport.text(forget, R.id.tv_get_sms_forget_pwd).endsWith("秒后重试")));
        type(forget, R.id.tv_sms_code_forget_pwd, StubServer.lastSmsCode(PHONE));
        forget.findViewById(R.id.btn_next).performClick();
        Intent next = AppTestSupport.nextStarted(forget);
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so whatever the previous screen put in it reaches this
        // one.
        SettingPwdActivity setting = Robolectric.buildActivity(SettingPwdActivity.class, next).setup().get();
        // Before anything is typed, the finish button must not be clickable.
        assertFalse(setting.findViewById(R.id.btn_over).isClickable());
        type(setting, R.id.tv_user_pwd_new, pwd);
        type(setting, R.id.tv_user_pwd_again, pwd);
        setting.findViewById(R.id.btn_over).performClick();
        assertTrue(AppTestSupport.waitFor(setting::isFinishing));
    }

    @Test
    public void a6_changePassword() {
        // Logs in first, because changing a password needs a signed-in session.
        AppTestSupport.login(PHONE, "123456");
        // Wrong old password: the error toast must appear and the screen must stay open.
        ModifyPwdActivity wrong = changePassword("111111", "654321");
        assertTrue(AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!wrong.isFinishing());
        ModifyPwdActivity changed = changePassword("123456", "654321");
        assertTrue(AppTestSupport.waitFor(changed::isFinishing));
        // the old password is now the new one
        ModifyPwdActivity back = changePassword("654321", "123456");
        assertTrue(AppTestSupport.waitFor(back::isFinishing));
    }

    /**
     * Opens a fresh change-password screen, types the old password and the new one twice, then
     * taps finish; the caller waits on the outcome, since the request answers asynchronously.
     */
    private static ModifyPwdActivity changePassword(String old, String pwd) {
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.ed_old_pwd, old);
        type(modify, R.id.ed_new_pwd, pwd);
        type(modify, R.id.ed_pwd_again, pwd);
        modify.findViewById(R.id.btn_modify_pwd_over).performClick();
        return modify;
    }
}
