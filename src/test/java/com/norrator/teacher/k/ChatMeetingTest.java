/*
 * Exercises chat and meeting screens for one class teacher account: RongIM opens chats, and
 * RongCallKit's session shows which call was started. Screens are never launched by the framework
 * here. Each one is built by hand from the intent the previous screen started, and results come
 * back by delivering the child screen's result intent to its caller. The helpers open the online
 * meeting tile, pick two contacts in the chooser, and read meeting themes out of a quick-adapter
 * list. Meeting tests fill in participants first, then check the validation toasts, then book or
 * start, and finally look the meeting up in the management screen.
 */
package com.norrator.teacher.k;

import static com.norrator.teacher.AppTestSupport.clickRow;
import static com.norrator.teacher.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.BookingMettingActivity;
import com.norrator.teacher.activity.ChooseContactsActivity;
import com.norrator.teacher.activity.ConversationActivity;
import com.norrator.teacher.activity.GroupDetailActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.ManagementMeetingsActivity;
import com.norrator.teacher.activity.MettingDetailActivity;
import com.norrator.teacher.activity.OnlineMettingActivity;
import com.norrator.teacher.activity.SettingActivity;
import com.norrator.teacher.activity.UserInfoAivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;
import com.norrator.teacher.util.AppPrefs;
import com.norrator.teacher.util.PopupHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/** K6, K8-K10: chat screens and meetings. */
@RunWith(RobolectricTestRunner.class)
public class ChatMeetingTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * Logs in the fixed account, then runs any services the login started, since Robolectric does
     * not start services on its own.
     */
    static MainActivity home() {
        MainActivity main = AppTestSupport.home("13800000002").get();
        AppTestSupport.runStartedServices();
        return main;
    }

    @Test
    public void k6_chatScreenAndGroupDoNotDisturb() {
        MainActivity main = home();
        // Only records a started intent here. The conversation screen is built from it by hand on
        // the next line.
        RongIM.getInstance().startPrivateChat(main, "3", "张老师");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("张老师", text(chat, R.id.tv_chat_title));
        chat.findViewById(R.id.img_chat_right).performClick();
        Intent profile = AppTestSupport.nextStarted(chat);
        assertEquals(UserInfoAivity.class.getName(), profile.getComponent().getClassName());
        // The profile must open for the same user id the private chat was started with.
        assertEquals("3", profile.getStringExtra("userId"));

        RongIM.getInstance().startGroupChat(main, "k6group", "家长群");
        chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.img_chat_right).performClick();
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, AppTestSupport.nextStarted(chat)).setup().get();
        assertTrue(AppTestSupport.describe(group).contains("家长群"));
        group.findViewById(R.id.img_disturb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value is the group id followed by the literal suffix 'groupid.
        assertEquals("k6group'groupid", AppPrefs.getInstance().getDisturbId("k6group"));
        // Only requires that the last toast is not the failure text. No toast at all also passes.
        assertNotEquals("设置失败", ShadowToast.getTextOfLatestToast());

        // Another group's switch starts off and mutes that group alone; the first still shows on.
        RongIM.getInstance().startGroupChat(main, "k6other", "教师群");
        ConversationActivity other = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        other.findViewById(R.id.img_chat_right).performClick();
        GroupDetailActivity otherGroup = Robolectric.buildActivity(GroupDetailActivity.class, AppTestSupport.nextStarted(other)).setup().get();
        // The closed art is expected for a group that has not been muted yet.
        assertEquals(R.drawable.sliding_cloase, switchArt(otherGroup));
        otherGroup.findViewById(R.id.img_disturb).performClick();
        assertEquals(R.drawable.sliding_open, switchArt(otherGroup));
        chat.findViewById(R.id.img_chat_right).performClick();
        // A fresh detail screen for the first group still shows it muted. The mute is therefore
        // kept per group id, not in one shared flag.
        assertEquals(R.drawable.sliding_open, switchArt(Robolectric.buildActivity(GroupDetailActivity.class, AppTestSupport.nextStarted(chat)).setup().get()));
    }

    static int switchArt(GroupDetailActivity group) {
        // getCreatedFromResId gives the drawable resource the background was built from, so the
        // switch state is read without comparing images.
        return shadowOf(group.findViewById(R.id.img_disturb).getBackground()).getCreatedFromResId();
    }

    @Test
    public void k6_groupMembersOpenTheirProfiles() {
        MainActivity main = home();
        main.findViewById(R.id.tv_tab_address_book).performClick();
        assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.recycleview_group) != null
                && ((RecyclerView) main.findViewById(R.id.recycleview_group)).getAdapter().getItemCount() > 0));
        clickRow(main.findViewById(R.id.recycleview_group), 0);
        ContactsResponseEntity.DataBean.ClassBean klass =
                (ContactsResponseEntity.DataBean.ClassBean) AppTestSupport.nextStarted(main).getSerializableExtra("groupInfo");
        // Builds the detail screen with its own intent carrying that bean and a group id, so the
        // member count can be checked against the bean's user list.
        Intent open = new Intent(main, GroupDetailActivity.class).putExtra("groupInfo", klass).putExtra("groupId", "11");
        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, open).setup().get();
        RecyclerView members = group.findViewById(R.id.recycleview_group_detail);
        assertTrue(klass.getUser().size() >= 2);
        assertEquals(klass.getUser().size(), members.getAdapter().getItemCount());
        clickRow(members, 1);
        Intent profile = AppTestSupport.nextStarted(group);
        assertEquals(UserInfoAivity.class.getName(), profile.getComponent().getClassName());
        // Row 1 must open the second user in the bean, so rows follow the data order.
        assertEquals(klass.getUser().get(1).getId(), profile.getStringExtra("userId"));
    }

    /** Opens the home grid's online meeting module. */
    static OnlineMettingActivity openMeeting(MainActivity main) {
        // Tile 6 of the home grid is the online meeting module for this account.
        clickRow(main.findViewById(R.id.recycleview_moudle), 6);
        return Robolectric.buildActivity(OnlineMettingActivity.class, AppTestSupport.nextStarted(main)).setup().get();
    }

    /** Picks two contacts from row first on in the chooser that the screen's add button opens, and hands them back. */
    static SortModel[] chooseTwo(Activity host, int first) {
        host.findViewById(R.id.img_add_user).performClick();
        Intent choose = AppTestSupport.nextStarted(host);
        ChooseContactsActivity chooser = Robolectric.buildActivity(ChooseContactsActivity.class, choose).setup().get();
        ListView list = chooser.findViewById(R.id.lv_choose_contacts);
        // More than three contacts are needed, because callers pick rows up to first + 1, and
        // first may be 2.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 3));
        SortModel[] picked = new SortModel[2];
        for (int i = 0; i < 2; i++) {
            // The model is read before the click so the caller knows which contacts were picked.
            // Position and id are passed as the same number.
            picked[i] = (SortModel) list.getAdapter().getItem(first + i);
            list.performItemClick(null, first + i, first + i);
        }
        chooser.findViewById(R.id.tv_title_right).performClick();
        // RESULT_OK is passed directly, together with the chooser's result intent.
        shadowOf(host).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        return picked;
    }

    /** Opens the online meeting module and picks the first two contacts as participants. */
    static OnlineMettingActivity meetingWithTwo(MainActivity main, SortModel[] picked) {
        OnlineMettingActivity meeting = openMeeting(main);
        // Copies into the caller's array because the return value is the meeting screen.
        System.arraycopy(chooseTwo(meeting, 0), 0, picked, 0, 2);
        // The participant count label updates once the chooser's result is handled.
        assertTrue(AppTestSupport.waitFor(() -> text(meeting, R.id.tv_join_metting_num).equals("2人")));
        return meeting;
    }

    @Test
    public void k8_onlineVideoMeeting() {
        MainActivity main = home();
        OnlineMettingActivity empty = openMeeting(main);
        empty.findViewById(R.id.tv_start_metting).performClick();
        // Starting with no participants is refused with a toast.
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        SortModel[] picked = new SortModel[2];
        OnlineMettingActivity meeting = meetingWithTwo(main, picked);
        meeting.findViewById(R.id.titleText).performClick();
        // The title opens a popup kept in PopupHelper's static field, which the test reads
        // directly.
        assertTrue(PopupHelper.popupWindow.isShowing());
        PopupHelper.popupWindow.getContentView().findViewById(R.id.tv_pop_onlie_metting).performClick();
        meeting.findViewById(R.id.tv_title_right).performClick();
        assertEquals(SettingActivity.class.getName(), AppTestSupport.nextStarted(meeting).getComponent().getClassName());

        // Grants every permission the call flow checks up front, so no permission request
        // interrupts the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        meeting.findViewById(R.id.tv_start_metting).performClick();
        // The latest dialog offers the call type, and the camera entry starts the video call
        // checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // The session appears asynchronously. The wait also needs the second picked id among the
        // call's user ids.
        assertTrue(AppTestSupport.waitFor(() -> RongCallKit.getCallSession() != null
                && RongCallKit.getCallSession().userIds.contains(picked[1].getId())));
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, RongCallKit.getCallSession().mediaType);
        // The first picked contact must be the first user id, so the pick order is kept.
        assertEquals(picked[0].getId(), RongCallKit.getCallSession().userIds.get(0));
        assertEquals(picked[0].getName(), RongIM.getInstance().getUserInfo(picked[0].getId()).getName());
    }

    static List<String> themes(Activity activity, int listId) {
        List<String> themes = new ArrayList<>();
        RecyclerView list = activity.findViewById(listId);
        // Casts every data item to the history meeting bean, so the list's adapter must hold only
        // those.
        for (Object meeting : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            themes.add(((HistoryMettingResponseEntity.DataBeanX.DataBean) meeting).getTheme());
        }
        return themes;
    }

    @Test
    public void k9_bookMeeting() {
        MainActivity main = home();
        OnlineMettingActivity online = meetingWithTwo(main, new SortModel[2]);
        online.findViewById(R.id.titleText).performClick();
        PopupHelper.popupWindow.getContentView().findViewById(R.id.tv_pop_booking_metting).performClick();
        BookingMettingActivity booking = Robolectric.buildActivity(BookingMettingActivity.class,
                AppTestSupport.nextStarted(online)).setup().get();
        // The booking screen has its own chooser, and rows 2 and 3 are picked there.
        chooseTwo(booking, 2);
        assertTrue(AppTestSupport.waitFor(() -> text(booking, R.id.tv_people_num).equals("2人")));

        // Booking with no theme is refused with a toast.
        booking.findViewById(R.id.tv_start_booking).performClick();
        assertEquals("请输入会议主题", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(booking, R.id.edit_metting_theme, "K9家长会");
        booking.findViewById(R.id.ll_end_time).performClick();
        // The time dialog's content view: child 0 holds the button row, and child 1 holds the
        // wheels, whose first wheel is the year.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) wheels.getChildAt(1)).getChildAt(0);
        // Moves the end time one year past the picker's initial value.
        year.setValue(year.getValue() + 1);
        ((ViewGroup) wheels.getChildAt(0)).getChildAt(2).performClick();
        // Only the start of the computed duration text is checked.
        assertTrue(text(booking, R.id.tv_duration_of_meetings).startsWith("会议时长\n87"));
        booking.findViewById(R.id.tv_start_booking).performClick();
        assertTrue(AppTestSupport.waitFor(booking::isFinishing));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // A management screen built without an intent must list the booked meeting among the
        // appointments.
        ManagementMeetingsActivity meetings = Robolectric.buildActivity(ManagementMeetingsActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> themes(meetings, R.id.recycle_appointment_managment).contains("K9家长会")));
    }

    @Test
    public void k10_meetingManagement() {
        MainActivity main = home();
        main.findViewById(R.id.tv_tab_my).performClick();
        // Idles the main looper so the my tab's views are ready before the conference entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_conference_managemen).performClick();
        ManagementMeetingsActivity meetings = Robolectric.buildActivity(ManagementMeetingsActivity.class,
                AppTestSupport.nextStarted(main)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> themes(meetings, R.id.recycle_appointment_managment).contains("教研会")));
        // Finds the row by theme, because other appointments may come before it.
        int row = themes(meetings, R.id.recycle_appointment_managment).indexOf("教研会");
        clickRow(meetings.findViewById(R.id.recycle_appointment_managment), row);
        MettingDetailActivity detail = Robolectric.buildActivity(MettingDetailActivity.class,
                AppTestSupport.nextStarted(meetings)).setup().get();
        assertEquals("教研会", text(detail, R.id.tv_metting_theme_detail));
        assertEquals("2人", text(detail, R.id.tv_metting_people_num));
        assertEquals("会议时长\n1H", text(detail, R.id.tv_duration_of_meetings));
        assertEquals("14:00", text(detail, R.id.tv_start_time_period));

        meetings.findViewById(R.id.tv_history).performClick();
        assertTrue(AppTestSupport.waitFor(() -> themes(meetings, R.id.rv_history_metting).contains("期中总结会")));
        // The history tab shows past meetings in a separate list, and the upcoming appointment
        // must not appear there.
        assertTrue(!themes(meetings, R.id.rv_history_metting).contains("教研会"));
    }
}
