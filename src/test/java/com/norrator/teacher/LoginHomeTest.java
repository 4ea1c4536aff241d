/*
 * Checks a refused login and then a full login through LoginActivity's fields, and that login
 * starts the chat, push and contacts services in that order with a chat user set.
 */
package com.norrator.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.rong.imkit.RongIM;

/** A3: log in through LoginActivity's own fields against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    @Test
    public void wrongPasswordIsRefusedThenLoginStartsChatPushAndContacts() {
        // "000000" is not the seed password, so the server refuses it; the toast is awaited
        // because the reply comes back on the main looper.
        AppTestSupport.loginScreen("13800000002", "000000");
        assertTrue(AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused login must leave no stored session.
        assertFalse(AppPrefs.getInstance().isLoggedIn());

        // Opening MainActivity with the login intent is what starts the services that
        // runStartedServices then runs.
        Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("13800000002", "123456")).setup();
        // The order matters: the list equals only if the services started in exactly this
        // sequence.
        assertEquals(Arrays.asList("rongyun", "jpush", "contacts"), AppTestSupport.runStartedServices());
        // The chat user is set only after the rongyun service ran, so this waits on its reply.
        assertTrue(AppTestSupport.waitFor(() -> RongIM.getInstance().getCurrentUserInfo() != null));
    }
}
