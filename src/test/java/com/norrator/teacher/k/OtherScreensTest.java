/*
 * Builds screens and a service straight from intents of their own, not through the app's
 * navigation, and checks what each leaves behind. That means notifications and an install intent
 * for the download service, view state for the marquee, and started chats and result intents for
 * the two contact lists. Each test runs alone under the shared rule and reads outcomes through
 * Robolectric shadows. The download test starts the server itself, and the contacts test signs in
 * first so the lists have data to fetch.
 */
package com.norrator.teacher.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AddresBookActivity;
import com.norrator.teacher.activity.ContactsActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.ClassEntity;
import com.norrator.teacher.entity.ContactEntity;
import com.norrator.teacher.test.updata.DownloadService;
import com.norrator.teacher.testt.MarqueeViewActivity;
import com.xj.marqueeview.MarqueeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.List;

/** K7, K13, K14: screens nothing in the app starts, from their own intents. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    @Test
    public void k13_appUpdateDownload() {
        // The downloads below are fetched from the server started here.
        AppTestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The only outcome checked for this first download is that the app_update_id notification
        // channel gets deleted.
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("apkUrl", "https://api.school.example/upload/none.apk"))
                .create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> notifications.isChannelDeleted("app_update_id")));

        // The second download points at a seeded file, and startId 2 keeps it apart from the first
        // start.
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("apkUrl", "https://api.school.example/upload/seed/lunch.png"))
                .create().startCommand(0, 2);
        // The install screen is started from the application context, so it is read from the
        // application's shadow. If nothing starts before waitFor gives up, install stays null and
        // the next line fails.
        Intent install = AppTestSupport.waitFor(() -> shadowOf((android.app.Application) app).peekNextStartedActivity() != null)
                ? shadowOf((android.app.Application) app).getNextStartedActivity() : null;
        assertEquals("application/vnd.android.package-archive", install.getType());
        // kept in the app's own folder, where no other app can replace it before the install
        File apk = new File(app.getFilesDir(), "gson-2.2.1.jar");
        assertTrue(apk.length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "gson-2.2.1.jar").exists());
    }

    @Test
    public void k14_marquee() {
        MarqueeViewActivity marquee = Robolectric.buildActivity(MarqueeViewActivity.class).setup().get();
        MarqueeView view = marquee.findViewById(R.id.mv_multi_text5);
        // After setup the marquee holds ten children, and the screen's text includes the first of
        // them.
        assertEquals(10, view.getChildCount());
        assertTrue(AppTestSupport.describe(marquee).contains("I am 0 handsome boy"));
        assertTrue(view.isStart());
        // Each tap on the shown child toggles scrolling: running, then stopped, then running
        // again.
        view.getCurrentView().performClick();
        assertFalse(view.isStart());
        view.getCurrentView().performClick();
        assertTrue(view.isStart());
    }

    @Test
    public void k7_contactListsStartChatAndPick() {
        AppTestSupport.login("13800000002", "123456");
        AddresBookActivity book = Robolectric.buildActivity(AddresBookActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.rv_list_address_book);
        // Waits for more than four entries so that both the header at index 0 and the first
        // teacher at index 1 exist.
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 4));
        List<?> entries = ((BaseQuickAdapter) rows.getAdapter()).getData();
        assertEquals("老师", ((ClassEntity) entries.get(0)).header);
        ContactEntity.DataBean teacher = ((ClassEntity) entries.get(1)).t;
        // Tapping the header row must start nothing; only a person's row opens a chat.
        AppTestSupport.clickRow(rows, 0);
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        AppTestSupport.clickRow(rows, 1);
        Intent chat = shadowOf(book).getNextStartedActivity();
        // The chat is addressed by the targetId query parameter in the intent's URI. The chat
        // library must already know the teacher's name for that id.
        assertEquals(teacher.getId(), chat.getData().getQueryParameter("targetId"));
        assertEquals(teacher.getUser_name(), RongIM.getInstance().getUserInfo(teacher.getId()).getName());

        ActivityController<ContactsActivity> opened = Robolectric.buildActivity(ContactsActivity.class).create();
        // select-all tapped before the list has come selects nothing
        opened.get().findViewById(R.id.tv_all_selector).performClick();
        ContactsActivity picker = opened.start().resume().visible().get();
        RecyclerView list = picker.findViewById(R.id.rv_list_contacts);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 4));
        // Confirming with nothing chosen must show this toast and return no result.
        picker.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请选择参会人员", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.tv_all_selector).performClick();
        AppTestSupport.row(list, 1);
        picker.findViewById(R.id.tv_title_right).performClick();
        List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("contacts");
        // Select-all must pick every row but two: with seven rows shown, five contacts come back.
        assertEquals(list.getAdapter().getItemCount() - 2, picked.size());
    }
}
