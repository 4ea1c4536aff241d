/*
 * Opens the mine tab after a login and checks the screens it links to, changing the avatar, a
 * contact's profile with call and chat, feedback with picked images, and the about page's call.
 * The helpers mineTab, started and next share the same flow: perform a click, then read what the
 * activity started from its shadow. Tests that reach the server wait with waitFor; those that only
 * start screens read the started intent right away.
 */
package com.norrator.teacher.a;

import static com.norrator.teacher.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.stubserver.StubServer;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AboutUsActivity;
import com.norrator.teacher.activity.ConversationActivity;
import com.norrator.teacher.activity.FeedBackActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.ManagementMeetingsActivity;
import com.norrator.teacher.activity.ModifyUserNameActvity;
import com.norrator.teacher.activity.MyDynamicActivity;
import com.norrator.teacher.activity.MySettingAcyivity;
import com.norrator.teacher.activity.PersonalCentreActivity;
import com.norrator.teacher.activity.UserInfoAivity;
import com.norrator.teacher.ebabyteacher.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Dispatcher;

/** A9-A13: the mine tab and the screens it opens, a contact's profile. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * Each test logs in with its own seeded phone so profile data differs, such as "王老师" or "张老师".
     */
    private static MainActivity mineTab(String phone) {
        MainActivity main = AppTestSupport.home(phone).get();
        main.findViewById(R.id.tv_tab_my).performClick();
        return main;
    }

    /** The first intent the activity started that has the given action (permission requests passed over). */
    private static Intent started(Activity from, String action) {
        // Discards started intents until one has the given action, so permission requests before
        // the call are skipped; returns null when none matches.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null && !action.equals(next.getAction())) {
        }
        return next;
    }

    private static String next(Activity from) {
        Intent next = AppTestSupport.nextStarted(from);
        // Null when nothing with a component started within nextStarted's 30 s.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void a9_mineTabProfileAndLinks() {
        MainActivity main = mineTab("13800000002");
        // The teacher's name comes from the server, so the test waits before clicking links that
        // may rely on it.
        assertTrue(AppTestSupport.waitFor(() -> "王老师".equals(text(main, R.id.tv_teach_name))));
        // links and screens are parallel arrays: the link at index i must open the screen at the
        // same index.
        int[] links = {R.id.tv_setting, R.id.tv_about_us, R.id.tv_feedback, R.id.tv_my_dynamic, R.id.tv_conference_managemen};
        Class<?>[] screens = {MySettingAcyivity.class, AboutUsActivity.class, FeedBackActivity.class,
                MyDynamicActivity.class, ManagementMeetingsActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
        main.findViewById(R.id.rl_user_info).performClick();
        // Read without waiting; the phone extra is checked because the personal centre is opened
        // with it.
        Intent centre = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCentreActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("13800000002", centre.getStringExtra("phone"));
    }

    @Test
    public void a10_changeAvatarAndOpenNameEditor() throws IOException {
        MainActivity main = mineTab("13800000003");
        assertTrue(AppTestSupport.waitFor(() -> "张老师".equals(text(main, R.id.tv_teach_name))));
        main.findViewById(R.id.rl_user_info).performClick();
        // Opened for a result, so the intent and its request are kept to deliver the centre's
        // result back later.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        PersonalCentreActivity centre = Robolectric.buildActivity(PersonalCentreActivity.class, open).setup().get();
        assertEquals("张老师", text(centre, R.id.tv_user_name));
        centre.findViewById(R.id.rl_modify_name).performClick();
        assertEquals(ModifyUserNameActvity.class.getName(), next(centre));

        centre.findViewById(R.id.img_user_head).performClick();
        // The avatar dialog is read from DialogHelper's singleton, which holds the dialog shown
        // last.
        android.app.Dialog dialog = com.norrator.teacher.util.DialogHelper.getInstance().getDialog();
        dialog.findViewById(R.id.tv_ablum).performClick();
        Intent picker = shadowOf(centre).getNextStartedActivityForResult().intent;
        // The picker's result is one freshly written image; uploading it leads to the success
        // toast.
        shadowOf(centre).receiveResult(picker, Activity.RESULT_OK, AppTestSupport.picked(1));
        assertTrue(AppTestSupport.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));

        centre.findViewById(R.id.rl_title_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        // Handing the centre's result back to the main screen makes it reload the profile.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(centre).getResultIntent());
        // the reloaded profile hands on the stored avatar
        assertTrue(AppTestSupport.waitFor(() -> {
            main.findViewById(R.id.rl_user_info).performClick();
            Intent again = shadowOf(main).getNextStartedActivity();
            return again != null && again.getStringExtra("headImg").startsWith("upload/head/");
        }));
    }

    @Test
    public void a11_contactProfile() {
        AppTestSupport.login("13800000002", "123456");
        // The contact is the seeded user "1" with type 1, whose phone the server returns as
        // 13800000001.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoAivity.class)
                .putExtra("userId", "1").putExtra("userType", 1);
        UserInfoAivity info = Robolectric.buildActivity(UserInfoAivity.class, open).setup().get();
        TextView phone = info.findViewById(R.id.tv_user_phone_num);
        assertTrue(AppTestSupport.waitFor(() -> "13800000001".equals(phone.getText().toString())));
        assertEquals("李园长", text(info, R.id.tv_nickname));
        assertEquals("园长", text(info, R.id.tv_role_contact));

        info.findViewById(R.id.rl_call_phone).performClick();
        // The shadow application does not answer permission requests itself, so the test grants
        // the permission and calls the screen's callback by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        info.onRequestPermissionsResult(5, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // started skips the permission request intent and returns the call.
        Intent call = started(info, Intent.ACTION_CALL);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        info.findViewById(R.id.rl_sendmessage).performClick();
        Intent chat = started(info, Intent.ACTION_VIEW);
        // The chat intent is implicit ACTION_VIEW, so the package manager resolves which activity
        // would handle it.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        info.findViewById(R.id.tv_other_people_dynamic).performClick();
        Intent dynamics = shadowOf(info).getNextStartedActivity();
        assertEquals(MyDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        // The contact's name travels to the dynamics screen as the "userName" extra.
        assertEquals("李园长", dynamics.getStringExtra("userName"));

        // with the server gone, the profile asks once more and then stops asking
        StubServer.stop();
        // A fresh profile screen built with the server stopped; the assertion holds only if its
        // requests end and the looper empties within 30 s.
        Robolectric.buildActivity(UserInfoAivity.class, open).setup();
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertTrue(AppTestSupport.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle()));
    }

    @Test
    public void a12_feedbackWithImagesAndEmail() throws IOException {
        AppTestSupport.login("13800000002", "123456");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Checked without waiting: empty content is refused locally before any request.
        feedback.findViewById(R.id.btn_submit_advice).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        GridView grid = feedback.findViewById(R.id.gridview_feed_back);
        // before counts the grid's cells with nothing picked, the add cell included.
        int before = grid.getAdapter().getCount();
        // Tapping position 0 with nothing picked opens the picker for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, AppTestSupport.picked(3));
        // Three pictures add three cells: with before = 1 the grid must show 4 children, and cell
        // 2 must hold a decoded picture.
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == before + 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.iv_image)).getDrawable() != null));
        // One picture taken out again: the last cell is the add cell, showing no picture.
        grid.getChildAt(0).findViewById(R.id.bt_del).performClick();
        // One cell fewer, before + 2, after the deletion.
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == before + 2));
        assertNull(((ImageView) grid.getChildAt(2).findViewById(R.id.iv_image)).getDrawable());
        AppTestSupport.type(feedback, R.id.edit_feedback_content, "希望增加相册功能");
        AppTestSupport.type(feedback, R.id.edit_email, "teacher@example.com");
        feedback.findViewById(R.id.btn_submit_advice).performClick();
        // The screen finishes once the submit request succeeded, so this waits for the reply.
        assertTrue(AppTestSupport.waitFor(feedback::isFinishing));
    }

    @Test
    public void a13_aboutUsCallsTheNumberShown() {
        // No login is needed; the number shown is read from the screen itself.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.ll_call_phone).performClick();
        // Tapping first asks for the call permission; only the granted result below starts the
        // call.
        assertNotNull(shadowOf(about).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(5, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = started(about, Intent.ACTION_CALL);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number shown on the page, whatever it is.
        assertEquals("tel:" + text(about, R.id.tv_phone_num), call.getDataString());
    }
}
