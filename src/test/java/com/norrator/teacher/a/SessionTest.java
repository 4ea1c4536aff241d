/*
 * Covers the session as a whole: switching main tabs, logging out by the exit dialog, by an
 * expired token and by a kick from another client, the settings switches, the protocol page and
 * push notifications. loggedIn keeps both the login screen and the main controller in fields;
 * assertLoggedOut needs the first, a16 the second. Logging out is checked the same way every time,
 * through stored prefs, push and chat state as well as which screens finish.
 */
package com.norrator.teacher.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.LoginActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.ManagementMeetingsActivity;
import com.norrator.teacher.activity.SettingActivity;
import com.norrator.teacher.activity.WebViewActivty;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.fragment.ContactsFragment;
import com.norrator.teacher.fragment.DynamicFragment;
import com.norrator.teacher.fragment.HomeFragment;
import com.norrator.teacher.fragment.HomeFragment2;
import com.norrator.teacher.fragment.MineFragment;
import com.norrator.teacher.fragment.SchoolFragment;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.DialogHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/** A7, A8, A15, A16: the main tabs, logging out, the protocol page, pushes. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so assertLoggedOut can check the login screen stays open after logging out.
     */
    private LoginActivity login;
    /**
     * Kept as the controller so a16 can deliver a new intent to the running main screen.
     */
    private ActivityController<MainActivity> main;

    private MainActivity loggedIn(String phone) {
        login = AppTestSupport.loginScreen(phone, "123456");
        main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextStarted(login)).setup();
        // Runs the chat, push and contacts services that opening the main screen started, so the
        // session is fully on.
        AppTestSupport.runStartedServices();
        return main.get();
    }

    private static Class<?> shownTab(MainActivity main) {
        // Idling first lets pending fragment transactions commit before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only an unhidden fragment in lay_container counts; null when none is shown.
            if (f.getId() == R.id.lay_container && !f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    /** The session ended: the main screen closes, the login screen stays, chat and push are off. */
    private void assertLoggedOut(MainActivity home) {
        assertTrue(home.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(AppPrefs.getInstance().isLoggedIn());
        assertTrue(JPushInterface.isPushStopped(app));
        assertNull(RongIM.getInstance().getCurrentUserInfo());
    }

    @Test
    public void a7_mainTabs() {
        MainActivity home = loggedIn("13800000002");
        assertEquals(HomeFragment.class, shownTab(home));
        // tabs and shown are parallel arrays; the last entry returns to home so the selected state
        // can be checked afterwards.
        int[] tabs = {R.id.tv_tab_message, R.id.tv_tab_address_book, R.id.tv_tab_school, R.id.tv_tab_dynamic, R.id.tv_tab_my, R.id.tv_tab_home};
        Class<?>[] shown = {HomeFragment2.class, ContactsFragment.class, SchoolFragment.class, DynamicFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(shown[i], shownTab(home));
        }
        assertTrue(home.findViewById(R.id.tv_tab_home).isSelected());
        assertFalse(home.findViewById(R.id.tv_tab_my).isSelected());
    }

    @Test
    public void a8_exitDialogLogsOut() {
        MainActivity home = loggedIn("13800000002");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // One back press does not close the main screen; the second opens the exit dialog.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        DialogHelper.getInstance().getDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertLoggedOut(home);
    }

    @Test
    public void a8_expiredTokenLogsOut() throws Exception {
        MainActivity home = loggedIn("13800000003");
        String stored = home.getIntent().getStringExtra("loginiinfo");
        // Swaps the token inside the stored login JSON: "token":"abc123" becomes "token":"old",
        // with \w+ matching the old token's word characters.
        AppPrefs.getInstance().setLoginInfo(CommonUtils.serialize(stored.replaceAll("\"token\":\"\\w+\"", "\"token\":\"old\"")));
        // the contacts refresh runs without a screen of its own
        app.startService(new Intent("contacts").setClass(app, com.norrator.teacher.service.MyIntentService.class));
        AppTestSupport.runStartedServices();
        // The server refuses the old token, and the app shows this toast and ends the session.
        assertTrue(AppTestSupport.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertLoggedOut(home);
    }

    @Test
    public void a8_kickedOfflineLogInAgainOrExit() {
        MainActivity home = loggedIn("13800000002");
        // the exit dialog is open when the kick comes, and the kick's dialog takes its place
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        RongIM.getInstance().reportStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // The kick's handling is posted, so the looper is idled before reading the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogHelper.getInstance().getDialog().isShowing());
        DialogHelper.getInstance().getDialog().findViewById(R.id.tv_login_again).performClick();
        // Logging in again starts the chat service first.
        assertEquals("rongyun", AppTestSupport.runStartedServices().get(0));
        assertTrue(AppTestSupport.waitFor(() -> RongIM.getInstance().getCurrentUserInfo() != null));
        assertFalse(home.isFinishing());

        RongIM.getInstance().reportStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        shadowOf(Looper.getMainLooper()).idle();
        DialogHelper.getInstance().getDialog().findViewById(R.id.tv_out_app).performClick();
        assertLoggedOut(home);
    }

    /** Where the switch's knob is drawn: true when on the right (on). */
    private static boolean knobRight(View view) {
        // The view is drawn onto a bitmap of its own size, and the shadow canvas records the
        // circles drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The first circle drawn is taken as the knob; for a 100 px wide switch it counts as on
        // when its centre x is above 50.
        return shadowOf(canvas).getDrawnCircle(0).centerX > view.getWidth() / 2f;
    }

    @Test
    public void a14_settingsSwitches() {
        // visible() attaches the window so the switches are laid out and have a size to draw.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        for (int id : new int[]{R.id.wiperswitch_sms, R.id.wiperswitch_recording, R.id.wiperswitch_retrospect, R.id.wiperswitch_forbidden}) {
            View slide = settings.findViewById(id);
            assertFalse(knobRight(slide));
            // A down and an up at the same point (5, 5) act as a tap that turns the switch on.
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            assertTrue(knobRight(slide));
        }
    }

    @Test
    public void a15_serviceProtocolPage() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.findViewById(R.id.ll_protocol).performClick();
        Intent page = AppTestSupport.nextStarted(first);
        // The login screen marks the protocol page with the "html" extra value "localtion", which
        // the web screen maps to a local asset.
        assertEquals("localtion", page.getStringExtra("html"));
        WebViewActivty web = Robolectric.buildActivity(WebViewActivty.class, page).setup().get();
        assertEquals("file:///android_asset/protocol.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void a16_pushes() {
        MainActivity home = loggedIn("13800000002");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JPushInterface.sendMessage(app, "2", "园所通知", "明天放假一天");
        // Idling lets the push handling post its notification.
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by id 1.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("明天放假一天", shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // tapped while the app runs without its main screen, then with the app gone (a fresh process)
        assertFalse(Robolectric.buildActivity(MainActivity.class, tap).setup().get().isFinishing());
        // Clearing the static flag makes the next main screen behave as in a fresh process and
        // send the user back to log in.
        MyAppLication.loggedIn = false;
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent relogin = AppTestSupport.nextStarted(cold);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        // After logging in again, the main screen opened from the login screen's intent stays
        // open.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, AppTestSupport.nextStarted(again)).setup().get();
        assertFalse(back.isFinishing());

        JPushInterface.openNotification(app, "2", "王老师评论了你的动态");
        Intent opened = AppTestSupport.nextStarted(home);
        // The opened intent is delivered to the running main screen, which must switch to the
        // dynamics tab.
        main.newIntent(opened);
        assertEquals(DynamicFragment.class, shownTab(home));
        JPushInterface.openNotification(app, "2", "会议提醒");
        assertEquals(ManagementMeetingsActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());

        // A chat push broadcast limited to the app's package; the receiver only logs the object
        // name, which the log check then finds.
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").putExtra("objectName", "RC:TxtMsg").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("ebabyteacher").stream().anyMatch(l -> l.msg.equals("message ===RC:TxtMsg")));
    }
}
