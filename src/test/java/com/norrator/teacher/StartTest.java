/*
 * Follows the app from the manifest's launcher through splash and guide, once to the login screen
 * and once, with a login already stored, straight to the main screen's home tab. Both tests begin
 * with launchToGuide, and each prints the final screen's texts through describe so the output
 * shows where the app arrived.
 */
package com.norrator.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ScrollView;

import com.norrator.teacher.activity.GuidActivity;
import com.norrator.teacher.activity.LoginActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.SplashActivity;
import com.norrator.teacher.ebabyteacher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A1: the app runs from its launcher; each test prints where it arrived. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /** Starts the manifest's launcher and runs the splash delay; returns the intent for the guide. */
    private static Intent launchToGuide() {
        // The launcher intent is resolved from the manifest, so the test fails if SplashActivity
        // stops being the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Running 2.1 s of the main looper's clock lets the splash's delayed start fire without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuidActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void splashOpensGuideThenLogin() {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, launchToGuide()).setup().get();
        // Three seconds of looper time let the guide's automatic scrolling move, which the next
        // assertion checks through a scroll offset above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The scroll view's id comes from the com.miaml.wxplayer R class, not the app's own.
        assertTrue(((ScrollView) guide.findViewById(com.miaml.wxplayer.R.id.scrollView)).getScrollY() > 0);
        guide.findViewById(R.id.btn_login_guide).performClick();
        // Read at once: tapping the guide's login button needs no server reply.
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The casts check the field types as well as presence: a view of another type throws
        // ClassCastException.
        assertNotNull((EditText) loginActivity.findViewById(R.id.ed_phone_nunber));
        assertNotNull((EditText) loginActivity.findViewById(R.id.tv_user_pwd));
        System.out.println("arrived at " + AppTestSupport.describe(loginActivity));
    }

    @Test
    public void storedLoginGoesFromGuideToHomeTab() {
        // Logging in first stores the session, so the guide then skips the login screen.
        AppTestSupport.login("13800000002", "123456");
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, launchToGuide()).setup().get();
        // nextStarted waits and passes over permission requests the guide may start first.
        Intent main = AppTestSupport.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // "小一班" is the class name the server seeds for this phone; the text appears only once the
        // home tab's request returned.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.text(home, R.id.tv_class_namew).contains("小一班")));
        System.out.println("arrived at " + AppTestSupport.describe(home));
    }
}
