/*
 * Drives the home screen and the screens it opens under Robolectric. Each test logs in an account
 * through AppTestSupport.home, clicks views, and polls with waitFor until asynchronous replies are
 * bound. Several tests first change server state through the app's own request classes and only
 * then reload the screen under test: they change a child's class, add or update a teacher, or post
 * notices. The static helpers search view trees for text, the shown ListView, chat rows and nested
 * notice fragments. That lets the assertions check what is actually on screen rather than adapter
 * internals.
 */
package com.norrator.teacher.h;

import static com.norrator.teacher.AppTestSupport.pull;
import static com.norrator.teacher.AppTestSupport.row;
import static com.norrator.teacher.AppTestSupport.text;
import static com.norrator.teacher.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.miaml.wxplayer.DensityUtils;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AttendanceActivity;
import com.norrator.teacher.activity.BabyManagementActivity;
import com.norrator.teacher.activity.BabySignInActivity;
import com.norrator.teacher.activity.ChooseClassActivity;
import com.norrator.teacher.activity.ClassManagmentActivity;
import com.norrator.teacher.activity.FullTimeBabyActivity;
import com.norrator.teacher.activity.HistoryNoticeActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.MoreFunctionsActivity;
import com.norrator.teacher.activity.NoticeDetailActivity;
import com.norrator.teacher.activity.NoticeNoReadActivity;
import com.norrator.teacher.activity.NoticeRangeActivity;
import com.norrator.teacher.activity.OnlineMettingActivity;
import com.norrator.teacher.activity.PlayVideoActivity;
import com.norrator.teacher.activity.SchoolLiveActivity;
import com.norrator.teacher.activity.SendNoticeActivity;
import com.norrator.teacher.activity.TeacheManagementActivity;
import com.norrator.teacher.activity.TemperatureActivity;
import com.norrator.teacher.adapter.NoticeAdapter;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.callback.StringResponseCallback;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.ezvideopalyer.EZVideoPlayer;
import com.norrator.teacher.entity.response.ClassListResponseEntity;
import com.norrator.teacher.entity.response.NoticeResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.test.ShiPuActivity;
import com.norrator.teacher.util.AppPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs H1-H11: home, notices, temperatures, school live. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest {
    /**
     * Supplied by AppTestSupport for every test method. Each test below starts from its own login
     * rather than reusing a screen from another test.
     */
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * Depth-first search returning true as soon as any TextView at or under v contains s. A row
     * matches whether s sits in its title or in a nested child. The match is partial, so "37.6"
     * would also match a longer number that begins with it. A leaf that is not a TextView, or an
     * empty group, gives false.
     */
    static boolean shows(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    /**
     * Checks the class teacher's home page: the class name, the head-count label, two notices, the
     * per-class count row, the temperature marquees and at least nine module tiles.
     */
    @Test
    public void h1_homePage() {
        MainActivity home = AppTestSupport.home("13800000002").get();
        assertTrue(AppTestSupport.waitFor(() -> text(home, R.id.tv_class_namew).contains("小一班")));
        assertEquals("班級人數3", text(home, R.id.tv_class_user_num));
        // AppTestSupport.describe renders the screen as text. This makes sure the count does not
        // also appear under the simplified-script label with a full-width colon, only in the form
        // asserted just above.
        assertFalse(AppTestSupport.describe(home).contains("班级人数："));
        RecyclerView notices = home.findViewById(R.id.recycleview_center);
        // Polled because the notice request completes asynchronously. The check is for exactly two
        // rows, not two or more.
        assertTrue(AppTestSupport.waitFor(() -> notices.getAdapter().getItemCount() == 2));
        RecyclerView counts = home.findViewById(R.id.recycleview_full_time_baby);
        assertTrue(shows(row(counts, 0), "小一班"));
        ViewGroup marquee = home.findViewById(R.id.mv_temperature_1);
        // Waits only on the first marquee and then reads the second directly, which relies on the
        // marquees being filled in the same pass.
        assertTrue(AppTestSupport.waitFor(() -> marquee.getChildCount() > 0));
        assertTrue(shows(home.findViewById(R.id.mv_temperature_2), "37.6"));
        assertTrue(((RecyclerView) home.findViewById(R.id.recycleview_moudle)).getAdapter().getItemCount() >= 9);
    }

    @Test
    public void h2_switchClass() throws InterruptedException {
        // Keeps the controller, unlike h1, because the test pauses and resumes the screen to force
        // a reload.
        ActivityController<MainActivity> main = AppTestSupport.home("13800000003");
        MainActivity home = main.get();
        assertTrue(AppTestSupport.waitFor(() -> text(home, R.id.tv_class_namew).contains("小一班")));
        ViewGroup marquee3 = home.findViewById(R.id.mv_temperature_3);
        // The third marquee must show its child before the move. Finding it empty at the end then
        // proves the class switch replaced the marquee contents.
        assertTrue(AppTestSupport.waitFor(() -> shows(marquee3, "陈乐乐")));
        // 周小宇 moves from 中一班 to 小一班, whose reload then fills all four marquees.
        boolean[] moved = {false};
        // Posts straight through OkHttpUtils with the logged-in token, outside any screen. The
        // one-element array lets the anonymous callback set a flag the waitFor lambda can read,
        // because captured locals must be effectively final.
        OkHttpUtils.post().url("https://api.school.example/v11/teacher/children/changeClass")
                .addParams("token", AppPrefs.getInstance().getLoginResponse().getData().getToken())
                .addParams("child_ids[0]", "2205").addParams("class_id", "11").build()
                .execute(new StringResponseCallback(new ResponseListener() {
                    public void onSuccess(String response) { moved[0] = true; }
                    public void onError(Call call, Exception e, int id) { }
                    public void hideLoading() { }
                }));
        assertTrue(AppTestSupport.waitFor(() -> moved[0]));
        // The class name is tapped while the home page reloads on resume.
        main.pause().resume();
        AppTestSupport.repliesQueued();
        home.findViewById(R.id.tv_class_namew).performClick();
        // All three conditions are needed: the latest dialog may be a different one, may not be
        // showing yet, or may not yet hold the class list.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycleview_choose_create_class) != null));
        RecyclerView classes = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview_choose_create_class);
        // Row 1's text is checked before the click, so a reordered picker fails here rather than
        // at the class-name assertion below.
        assertTrue(shows(row(classes, 1), "中一班"));
        row(classes, 1).performClick();
        assertTrue(AppTestSupport.waitFor(() -> text(home, R.id.tv_class_namew).contains("中一班")));
        // The head count follows the newly chosen class: 3 before, 2 now.
        assertEquals("班級人數2", text(home, R.id.tv_class_user_num));
        // 中一班's two temperatures leave the third and fourth marquees empty.
        assertTrue(AppTestSupport.waitFor(() -> shows(home.findViewById(R.id.mv_temperature_1), "赵天天")));
        // No wait is needed here. The first marquee already shows the new class's data, so the
        // reload has bound and the third and fourth marquees must already be empty.
        assertEquals(0, marquee3.getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.mv_temperature_4)).getChildCount());
    }

    @Test
    public void h12_singleNoticeStaysShown() throws InterruptedException {
        // The principal's screen is only used as the host for the addTeacher request below.
        MainActivity principal = AppTestSupport.home("13800000001").get();
        boolean[] added = {false};
        // A new teacher without a class sees the whole-school notice alone.
        ApiRequests.getInstance().addTeacher("新老师", "13800123456", "2000-01-01", "女", null, "3", principal, new ResponseListener() {
            public void onSuccess(String response) { added[0] = true; }
            public void onError(Call call, Exception e, int id) { }
            public void hideLoading() { }
        });
        assertTrue(AppTestSupport.waitFor(() -> added[0]));
        // The principal signs out, so the login screen waits for the new teacher.
        AppPrefs.getInstance().setLoggedIn(false);
        // A second home() call logs the new account in on a fresh MainActivity.
        ActivityController<MainActivity> main = AppTestSupport.home("13800123456");
        RecyclerView notices = main.get().findViewById(R.id.recycleview_center);
        assertTrue(AppTestSupport.waitFor(() -> notices.getAdapter().getItemCount() == 1));
        // Three pause/resume rounds. Each reload rebuilds the notice data, and the single row must
        // stay laid out and visible after every round, not only after the first load.
        for (int i = 0; i < 3; i++) {
            main.pause().resume();
            AppTestSupport.repliesQueued();
            assertTrue(AppTestSupport.waitFor(() -> {
                // Advances the main looper by 100 ms on each poll so posted layout work runs.
                // getChildCount counts laid-out rows, which is stricter than the adapter count
                // checked before the loop.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // getGlobalVisibleRect returns false when the view has no visible area. A row that
                // is bound but sized or scrolled out of sight therefore fails.
                return notices.getChildCount() == 1 && shows(notices.getChildAt(0), "春季运动会通知")
                        && notices.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect());
            }));
        }
    }

    @Test
    public void h3_openEachModule() {
        MainActivity home = AppTestSupport.home("13800000001").get();
        RecyclerView modules = home.findViewById(R.id.recycleview_moudle);
        // Listed in tile order for this account: tile i must start screens[i].
        Class<?>[] screens = {SchoolLiveActivity.class, BabyManagementActivity.class, TeacheManagementActivity.class,
                AttendanceActivity.class, BabySignInActivity.class, ClassManagmentActivity.class, OnlineMettingActivity.class,
                HistoryNoticeActivity.class, ShiPuActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(modules, i).performClick();
            Intent next = AppTestSupport.nextStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Also builds and sets up each started screen, so a crash in its onCreate fails the
            // test. The unchecked cast is needed because the array holds Class<?>.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup();
        }
    }

    @Test
    public void h4_reorderModules() {
        ActivityController<MainActivity> main = AppTestSupport.home("13800000002");
        MainActivity home = main.get();
        home.findViewById(R.id.img_add_moudle).performClick();
        MoreFunctionsActivity more = Robolectric.buildActivity(MoreFunctionsActivity.class, AppTestSupport.nextStarted(home)).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv_functions);
        // The returned row is discarded. The call stays so the grid has bound rows before view
        // holders are looked up below.
        row(grid, 0);
        BaseItemDraggableAdapter adapter = (BaseItemDraggableAdapter) grid.getAdapter();
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        // Calls the adapter's drag callbacks directly, in start, move, end order, moving the
        // holder at 0 onto the one at 2 instead of simulating a touch gesture.
        adapter.onItemDragStart(first);
        adapter.onItemDragMoving(first, grid.findViewHolderForAdapterPosition(2));
        adapter.onItemDragEnd(first);
        // The full stop/restart cycle plays the part of returning from the more-functions screen.
        // The new order must be applied when home comes back to the front.
        main.pause().stop().restart().start().resume();
        RecyclerView modules = home.findViewById(R.id.recycleview_moudle);
        // Moving tile 0 to index 2 shifts tiles 1 and 2 up by one. Baby management becomes first
        // and school live lands at index 2, and tapping that tile must still open school live.
        assertTrue(shows(row(modules, 0), home.getString(R.string.baby_management)));
        assertTrue(shows(row(modules, 2), home.getString(R.string.school_live)));
        row(modules, 2).performClick();
        assertEquals(SchoolLiveActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void h5_homeShortcuts() {
        // Checks each home shortcut in turn. The last one switches to the message tab in place
        // instead of starting a screen.
        MainActivity home = AppTestSupport.home("13800000002").get();
        assertTrue(AppTestSupport.waitFor(() -> text(home, R.id.tv_class_namew).contains("小一班")));
        home.findViewById(R.id.tv_sign_baby).performClick();
        assertEquals(FullTimeBabyActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.tv_more_temperature).performClick();
        // The temperature shortcut passes the current class id as a string extra. "11" is the same
        // class id h2 moves a child into.
        assertEquals("11", AppTestSupport.nextStarted(home).getStringExtra("classId"));
        home.findViewById(R.id.tv_more_message).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            RecyclerView notices = home.findViewById(R.id.recycle_notivce);
            return notices != null && notices.isShown() && notices.getAdapter().getItemCount() > 0;
        }));
        // The message tab must also be marked selected, not just show its list.
        assertTrue(home.findViewById(R.id.tv_tab_message).isSelected());
    }

    @Test
    public void h10_classTemperatures() {
        MainActivity home = AppTestSupport.home("13800000002").get();
        assertTrue(AppTestSupport.waitFor(() -> text(home, R.id.tv_class_namew).contains("小一班")));
        home.findViewById(R.id.tv_more_temperature).performClick();
        Intent next = AppTestSupport.nextStarted(home);
        assertEquals(TemperatureActivity.class.getName(), next.getComponent().getClassName());
        TemperatureActivity t = Robolectric.buildActivity(TemperatureActivity.class, next).setup().get();
        RecyclerView list = t.findViewById(R.id.recycle_temperature);
        // Exactly three rows for the class. Row 1 carries a reading and row 2 the not-worn label.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(shows(row(list, 1), "37.6"));
        assertTrue(shows(row(list, 2), "未佩戴"));
        assertEquals("50.0%", text(t, R.id.textView_current_nomal_value));
    }

    /** The list view on screen under v, or null. */
    static ListView shownList(View v) {
        // A ListView that is not shown is passed over, and the search goes on into its children,
        // since a ListView is itself a ViewGroup. The first shown match in depth-first order wins.
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Looks only in the first shown ListView under container and casts every adapter item to
     * Conversation. No shown list gives false.
     */
    static boolean listsChat(View container, String targetId) {
        ListView list = shownList(container);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (((Conversation) list.getAdapter().getItem(i)).getTargetId().equals(targetId)) return true;
        }
        return false;
    }

    /** The notice lists held by the fragment manager and its fragments' own. */
    static int noticeLists(android.support.v4.app.FragmentManager fm) {
        int n = 0;
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            // Recurses into each fragment's child manager, so a NoticeFragment nested inside a tab
            // fragment is counted too. A duplicate list after recreation shows as a total above 1.
            n += (f instanceof com.norrator.teacher.fragment.NoticeFragment ? 1 : 0) + noticeLists(f.getChildFragmentManager());
        }
        return n;
    }

    @Test
    public void h6_messageTabs() {
        ActivityController<MainActivity> main = AppTestSupport.home("13800000002");
        MainActivity home = main.get();
        // One private and one group message are inserted locally through RongIM with sent times 1
        // and 2. Each chat tab then has one known conversation.
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "h6-parent", "h6-parent", new TextMessage("h6 你好"), 1L, null);
        RongIM.getInstance().insertMessage(Conversation.ConversationType.GROUP, "h6-group", "h6-parent", new TextMessage("h6 大家好"), 2L, null);
        home.findViewById(R.id.tv_tab_message).performClick();
        // The dot on the message tab must appear once the unread messages reach it.
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.tv_chat_dot).isShown()));
        home.findViewById(R.id.tv_message).performClick();
        View container = home.findViewById(R.id.lay_container_message);
        assertTrue(AppTestSupport.waitFor(() -> listsChat(container, "h6-parent")));
        home.findViewById(R.id.tv_group_message).performClick();
        // The group tab must show the group conversation and also drop the private one, so a list
        // that only appends fails.
        assertTrue(AppTestSupport.waitFor(() -> listsChat(container, "h6-group") && !listsChat(container, "h6-parent")));
        home.findViewById(R.id.tv_notice).performClick();
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.recycle_notivce).isShown()));
        // Once the home page has loaded, the screen is recreated, as on a configuration change;
        // the tab keeps a single notice list.
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.requestsOnTheirWay() && shadowOf(android.os.Looper.getMainLooper()).isIdle()));
        main.recreate();
        assertTrue(AppTestSupport.waitFor(() -> main.get().findViewById(R.id.recycle_notivce) != null));
        // Inspects main.get(), the new activity, not home, which belongs to the destroyed
        // instance. Exactly one NoticeFragment may exist across the whole fragment tree.
        assertEquals(1, noticeLists(main.get().getSupportFragmentManager()));
    }

    /** Sends n class notices to 中一班 through the app's own request, as the teacher logged in. */
    static void postClassNotices(Activity host, String prefix, int n) {
        // Counts replies in a one-element array so the callbacks can update it. All n posts go out
        // without waiting on one another.
        int[] done = {0};
        for (int i = 0; i < n; i++) {
            // Notice i gets subject prefix + i and content with the same index, sent to the class
            // list "12," with its trailing comma. For n = 11 the subjects run from prefix0 to
            // prefix10.
            NetworkRequest.postJsonWithToast("notice/saveNotice", ApiRequests.getInstance().buildNoticeRequest("2", "内容" + i, prefix + i, "12,"),
                    host, new ResponseListener() {
                        public void onSuccess(String response) { done[0]++; }
                        public void onError(Call call, Exception e, int id) { }
                        public void hideLoading() { }
                    });
        }
        // Only successes are counted, so one failed post leaves the wait to run out and the
        // assertion fails.
        assertTrue(AppTestSupport.waitFor(() -> done[0] == n));
    }

    @Test
    public void h7_readAllNoticesPaged() {
        // Eleven extra notices make the list longer than one page, so a pull is needed to reach
        // row 10.
        MainActivity home = AppTestSupport.home("13800000003").get();
        postClassNotices(home, "H7通知", 11);
        home.findViewById(R.id.tv_tab_message).performClick();
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.recycle_notivce) != null));
        RecyclerView list = home.findViewById(R.id.recycle_notivce);
        // The first page holds exactly 10 rows.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10));
        // A negative pull drags up from the bottom to load more. The refresh test further down
        // uses a positive pull.
        pull(home, -800);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 10));
        String subject = ((TextView) row(list, 10).findViewById(R.id.tv_notice_title)).getText().toString();
        // Row 10 comes from the second page and must differ from row 0, so the load-more did not
        // simply repeat page one.
        assertTrue(!subject.equals(((TextView) row(list, 0).findViewById(R.id.tv_notice_title)).getText().toString()));
        row(list, 10).performClick();
        Intent detail = AppTestSupport.nextStarted(home);
        NoticeDetailActivity d = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        // The detail screen must show the subject of the row that was tapped.
        assertEquals(subject, text(d, R.id.tv_notice_detail_subject));
    }

    static boolean listShows(RecyclerView list, String s) {
        // Goes through every adapter position via row(), so a match anywhere in the data counts.
        // An empty adapter gives false.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (shows(row(list, i), s)) return true;
        return false;
    }

    /** Opens the class picker the view starts, toggles the rows, confirms, and hands the result back. */
    static void pickClasses(SendNoticeActivity send, Class<? extends NoticeRangeActivity> screen, Runnable open, int... rows) {
        open.run();
        // Takes the intent the open action started for a result. Passing it back to receiveResult
        // lets the result reach the matching request.
        ShadowActivity.IntentForResult started = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        NoticeRangeActivity range = Robolectric.buildActivity(screen, started.intent).setup().get();
        RecyclerView list = range.findViewById(R.id.recycleview_notice_range);
        // At least two rows must be loaded, since callers click rows 0 and 1.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2));
        for (int r : rows) row(list, r).performClick();
        range.findViewById(R.id.tv_identify_range).performClick();
        // Delivers the picker's recorded result code and intent to send by hand, as the framework
        // would when the picker finishes.
        shadowOf(send).receiveResult(started.intent, shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
    }

    @Test
    public void h8_sendNotices() {
        // The principal sends a whole-school notice and then a class notice, and a class teacher
        // must see both in the notice tab.
        MainActivity home = AppTestSupport.home("13800000001").get();
        home.findViewById(R.id.tv_tab_message).performClick();
        assertTrue(AppTestSupport.waitFor(() -> home.findViewById(R.id.img_add_notice) != null));
        home.findViewById(R.id.img_add_notice).performClick();
        Intent sendIntent = AppTestSupport.nextStarted(home);
        SendNoticeActivity send = Robolectric.buildActivity(SendNoticeActivity.class, sendIntent).setup().get();
        type(send, R.id.edit_notice_content, "H8 全园内容");
        send.findViewById(R.id.btn_send_notice).performClick();
        // Content without a subject is refused with a toast, and the screen stays open until the
        // subject is typed.
        assertEquals("请输入通知主题", ShadowToast.getTextOfLatestToast());
        type(send, R.id.edit_notice_subject, "H8全园通知");
        send.findViewById(R.id.btn_send_notice).performClick();
        assertTrue(AppTestSupport.waitFor(send::isFinishing));

        // A second send screen is built from the same intent, so the class notice starts from an
        // empty form.
        SendNoticeActivity send2 = Robolectric.buildActivity(SendNoticeActivity.class, sendIntent).setup().get();
        // The notice type opens the range picker. Selecting rows 0 and 1 gives both classes,
        // joined with trailing commas as the next assertion shows.
        pickClasses(send2, NoticeRangeActivity.class, () -> send2.findViewById(R.id.tv_notice_type).performClick(), 0, 1);
        assertEquals("小一班,中一班,", text(send2, R.id.tv_notice_class));
        GridView grid = send2.findViewById(R.id.grid_view_noticew_object);
        // The first cell of the object grid opens the class chooser instead. Choosing row 0
        // switches the type to class and narrows the list to one class.
        pickClasses(send2, ChooseClassActivity.class, () -> grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0), 0);
        assertEquals("班级", text(send2, R.id.tv_notice_type));
        assertEquals("小一班,", text(send2, R.id.tv_notice_class));
        type(send2, R.id.edit_notice_subject, "H8班级通知");
        type(send2, R.id.edit_notice_content, "H8 班级内容");
        send2.findViewById(R.id.btn_send_notice).performClick();
        assertTrue(AppTestSupport.waitFor(send2::isFinishing));

        // A teacher of the first class logs in and must find both new notices in the notice tab.
        MainActivity teacher = AppTestSupport.home("13800000002").get();
        teacher.findViewById(R.id.tv_tab_message).performClick();
        assertTrue(AppTestSupport.waitFor(() -> teacher.findViewById(R.id.recycle_notivce) != null));
        RecyclerView list = teacher.findViewById(R.id.recycle_notivce);
        assertTrue(AppTestSupport.waitFor(() -> listShows(list, "H8班级通知") && listShows(list, "H8全园通知")));
    }

    @Test
    public void h9_historyNoticesPaged() {
        MainActivity home = AppTestSupport.home("13800000003").get();
        // 21 extra class notices fill more than two pages of 10.
        postClassNotices(home, "H9通知", 21);
        // Tile 7 is the history notices module, matching the order listed in h3.
        row(home.findViewById(R.id.recycleview_moudle), 7).performClick();
        HistoryNoticeActivity history = Robolectric.buildActivity(HistoryNoticeActivity.class, AppTestSupport.nextStarted(home)).setup().get();
        RecyclerView list = history.findViewById(R.id.recycleview_notice);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && listShows(list, "春季运动会通知")));
        history.findViewById(R.id.tv_class_notice).performClick();
        // The class-notice tab must drop the whole-school notice and show a first page of exactly
        // 10.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && !listShows(list, "春季运动会通知")));
        // a load-more that could not go out asks for the same page the next time
        ConnectivityManager net = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the connectivity check fails before any request goes out, which
        // raises the toast checked next.
        shadowOf(net).setActiveNetworkInfo(null);
        pull(history, -800);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);
        pull(history, -800);
        // The retried pull must bring the count to exactly 20, meaning the page that failed to
        // load was requested again, not skipped.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20));
        pull(history, -800);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 20));
        Set<String> ids = new HashSet<>();
        // Every notice id in the adapter's data must be unique, so no page was appended twice.
        for (NoticeResponseEntity.DataBeanX.DataBean n : ((NoticeAdapter) list.getAdapter()).getData()) assertTrue(ids.add(n.getId()));

        row(list, 0).performClick();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, AppTestSupport.nextStarted(history)).setup().get();
        // The detail subject must equal what the tapped row shows in tv_notice_tyep.
        assertEquals(((TextView) row(list, 0).findViewById(R.id.tv_notice_tyep)).getText().toString(), text(detail, R.id.tv_notice_detail_subject));
        row(list, 0).findViewById(R.id.tv_not_read).performClick();
        Intent noRead = AppTestSupport.nextStarted(history);
        // -1 is returned when the extra is missing. The count > 0 check below rules that case out.
        int count = noRead.getIntExtra("noread", -1);
        NoticeNoReadActivity who = Robolectric.buildActivity(NoticeNoReadActivity.class, noRead).setup().get();
        assertEquals("未读 " + count + "人", text(who, R.id.tv_no_read_title));
        RecyclerView readers = who.findViewById(R.id.recycleview_no_read);
        // The unread list must hold exactly as many people as the count the row passed in.
        assertTrue(count > 0 && AppTestSupport.waitFor(() -> readers.getAdapter().getItemCount() == count));
    }

    /** The camera stream the screen's player holds, null once released. */
    static Object stream(PlayVideoActivity play) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on EZVideoPlayer itself. setAccessible lets
        // a private field be read.
        Field player = EZVideoPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        return player.get(play.findViewById(R.id.nice_video_player_public));
    }

    @Test
    public void h9_historyNoticesEmptiedByRefresh() {
        // 李园长 adds 赵老师 to 中一班, whose trip notice she then sees among her class notices.
        MainActivity head = AppTestSupport.home("13800000001").get();
        // Only the id is set on the class bean, giving addTeacher a one-class list for class 12.
        ClassListResponseEntity.DataBean middle = new ClassListResponseEntity.DataBean();
        middle.setId("12");
        int[] saved = {0};
        ResponseListener done = new ResponseListener() {
            public void onSuccess(String response) { saved[0]++; }
            public void onError(Call call, Exception e, int id) { }
            public void hideLoading() { }
        };
        ApiRequests.getInstance().addTeacher("赵老师", "13800000009", "1995-3-1", "女", Collections.singletonList(middle), "3", head, done);
        // saved counts both requests through the same listener: 1 after the add, 2 after the
        // update below.
        assertTrue(AppTestSupport.waitFor(() -> saved[0] == 1));
        // Builds MainActivity straight from the login intent for the newly added account and its
        // password.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("13800000009", "000009")).setup().get();
        row(home.findViewById(R.id.recycleview_moudle), 7).performClick();
        HistoryNoticeActivity history = Robolectric.buildActivity(HistoryNoticeActivity.class, AppTestSupport.nextStarted(home)).setup().get();
        RecyclerView list = history.findViewById(R.id.recycleview_notice);
        assertTrue(AppTestSupport.waitFor(() -> listShows(list, "春季运动会通知")));
        history.findViewById(R.id.tv_class_notice).performClick();
        assertTrue(AppTestSupport.waitFor(() -> listShows(list, "中一班春游")));

        // She leaves 中一班: the refresh finds no class notice, and its row goes with the next frame,
        // while the list still stands pulled down to the refresh bar (a pull of twice its 60 dp).
        ApiRequests.getInstance().addTeacher("teacher/update", "赵老师", "13800000009", "1995-3-1", "女", null, "3", "", home, done);
        assertTrue(AppTestSupport.waitFor(() -> saved[0] == 2));
        // Twice 60 dp in pixels, positive so the list is pulled down to refresh. Converting
        // through DensityUtils keeps the distance matched to the screen density.
        pull(history, 2 * DensityUtils.dpToPx(history, 60));
        assertTrue(AppTestSupport.waitFor(() -> ((NoticeAdapter) list.getAdapter()).getData().isEmpty()));
        // Idles 100 ms of looper time so the layout pass after the data change runs before rows
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Empty adapter data is not enough: no laid-out row may remain in the list.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void h11_schoolLive() throws ReflectiveOperationException {
        MainActivity home = AppTestSupport.home("13800000001").get();
        row(home.findViewById(R.id.recycleview_moudle), 0).performClick();
        SchoolLiveActivity live = Robolectric.buildActivity(SchoolLiveActivity.class, AppTestSupport.nextStarted(home)).setup().get();
        RecyclerView sections = live.findViewById(R.id.recycleview_live);
        // Four sections in the live list. Cameras are taken from the first row of sections 1 and
        // 2.
        assertTrue(AppTestSupport.waitFor(() -> sections.getAdapter().getItemCount() == 4));
        // Each entry holds the section index, the camera name shown, and the serial the player
        // must store.
        String[][] cameras = {{"1", "小一班教室", "CAM0000011"}, {"2", "操场", "CAM0000021"}};
        for (String[] camera : cameras) {
            RecyclerView inSection = row(sections, Integer.parseInt(camera[0])).findViewById(R.id.recycleview_item);
            assertTrue(shows(row(inSection, 0), camera[1]));
            row(inSection, 0).performClick();
            ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class, AppTestSupport.nextStarted(live)).setup();
            PlayVideoActivity play = player.get();
            assertTrue(!play.isFinishing() && shows(play.getWindow().getDecorView(), camera[1]));
            // The player must store the chosen camera's serial under realSerial in the "url"
            // preferences. The "" default makes a missing value fail the comparison.
            assertEquals(camera[2], play.getSharedPreferences("url", 0).getString("realSerial", ""));
            // leaving the app releases the stream; coming back plays the camera again
            player.pause().stop();
            // Stopping must release the stream so the field reads null. The restart cycle must
            // then create a new one.
            assertNull(stream(play));
            player.restart().start().resume();
            assertNotNull(stream(play));
        }
        // four cameras in three areas: a tap on an area's row opens its first camera, or says it is offline
        row(sections, 2).performClick();
        PlayVideoActivity area = Robolectric.buildActivity(PlayVideoActivity.class, AppTestSupport.nextStarted(live)).setup().get();
        assertTrue(shows(area.getWindow().getDecorView(), "操场"));
        row(sections, 3).performClick();
        // This area opens no screen; only the offline toast appears.
        assertEquals("视频离线中", ShadowToast.getTextOfLatestToast());
    }
}
