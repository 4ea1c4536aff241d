/*
 * Robolectric tests that drive the class-dynamics screens end to end: they log in through
 * AppTestSupport.home, open the dynamics tab, seed posts through ApiRequests, then tap rows,
 * popups and dialogs and assert on adapter data and views. Started activities are never launched
 * for real; each test takes the recorded intent with AppTestSupport.nextStarted, builds the target
 * with Robolectric.buildActivity, and passes results back by hand with receiveResult. The static
 * helpers share one path: find a bean by its text, turn its index into an adapter position, scroll
 * it into sight and act on its itemView. Network replies are awaited with waitFor, whose boolean
 * every caller asserts.
 */
package com.norrator.teacher.d;

import static com.norrator.teacher.AppTestSupport.pull;
import static com.norrator.teacher.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AddressBookActivity;
import com.norrator.teacher.activity.CameraActivity;
import com.norrator.teacher.activity.DynamicDetailActivity;
import com.norrator.teacher.activity.DynamicNoticeActivity;
import com.norrator.teacher.activity.HairDynamicsActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.MyDynamicActivity;
import com.norrator.teacher.activity.VideoActivirty;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.CommentListResponsEntity;
import com.norrator.teacher.entity.response.DynamicNoticeresponseEntity;
import com.norrator.teacher.entity.response.MyDynamicResponse;
import com.norrator.teacher.entity.response.NoticeRangeResponseEntity;
import com.norrator.teacher.network.ApiRequests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** D1-D11: class dynamics. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
    /**
     * Applied to every test method; the exact row counts asserted later (ten after refresh, three
     * before loading more) depend on each test starting from the same seeded server state.
     */
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /** Logs in and opens the dynamics tab; its first page has arrived. */
    static MainActivity feed(String phone) {
        // home takes the login phone number and returns something whose get() gives the
        // MainActivity signed in as that user.
        MainActivity main = AppTestSupport.home(phone).get();
        main.findViewById(R.id.tv_tab_dynamic).performClick();
        // The list only exists once the tab's content is created, so list(main) is checked for
        // null before data is read; the wait ends when the first page has put at least one bean in
        // the adapter.
        assertTrue(waitFor(() -> list(main) != null && data(list(main)).size() > 0));
        // Lets main-thread work posted after the first page, with delays up to two seconds, run
        // before the caller starts tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    static RecyclerView list(Activity a) {
        // MyDynamicActivity keeps its list under a different id; every other activity passed here
        // must use recyclerView.
        return a.findViewById(a instanceof MyDynamicActivity ? R.id.trcycle_my_dynamic : R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    static List<MyDynamicResponse.DataBeanX.DataBean> data(RecyclerView list) {
        // Raw cast, hence the suppression; the same bean type is returned for the feed and for
        // MyDynamicActivity's list.
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** The adapter position of the first row whose text contains the words, or -1. */
    static int indexOf(RecyclerView list, String words) {
        List<MyDynamicResponse.DataBeanX.DataBean> rows = data(list);
        for (int i = 0; i < rows.size(); i++) {
            // Rows without text are skipped instead of failing on contains.
            String text = rows.get(i).getDynamic_content().getText();
            if (text != null && text.contains(words)) {
                // Header views take the first adapter positions, so the data index is shifted by
                // their count; with one header the third bean (i = 2) is at position 3.
                return i + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
            }
        }
        // row() asserts position >= 0, so a text that is not found fails there rather than tapping
        // the wrong row.
        return -1;
    }

    /** The row's view, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        assertTrue(position >= 0);
        // A view holder is bound only after layout, and findViewHolderForAdapterPosition gives
        // null for rows off screen, so the list is scrolled first and then polled.
        list.scrollToPosition(position);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls to refresh and waits until the list holds the new reply. */
    static void refresh(Activity a) {
        RecyclerView list = list(a);
        // The first bean is kept by identity: the wait ends only when position 0 holds a different
        // object, which a newly parsed page gives even when its content is unchanged.
        Object first = data(list).isEmpty() ? null : data(list).get(0);
        // A positive distance is the pull-down refresh; the tests use a negative one to load the
        // next page.
        pull(a, 300);
        assertTrue(waitFor(() -> !data(list).isEmpty() && data(list).get(0) != first));
    }

    /** Posts a text dynamic for the logged-in teacher ("" = whole school). */
    static void post(String text, String classId) {
        // One-element array so the anonymous listener can set the flag; only onSuccess sets it, so
        // a failed post makes waitFor give up and the assertion fail.
        boolean[] done = {false};
        ApiRequests.getInstance();
        // Only the text and class id vary between callers: "" posts to the whole school, d1 posts
        // to class 12.
        ApiRequests.publishDynamic(text, null, "", null, "[]", classId, null, new ResponseListener() {
            public void onSuccess(String response) {
                done[0] = true;
            }

            public void onError(Call call, Exception e, int id) {
            }

            public void hideLoading() {
            }
        });
        assertTrue(waitFor(() -> done[0]));
    }

    /** Taps the button of the dialog shown last, checking its word. */
    static void dialogButton(int id, String text) {
        // getLatestDialog is the dialog shown most recently, so this must be called right after
        // the tap that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the word first matters because the same button id reads differently per case,
        // e.g. tv_save_img offers delete on one's own dynamic and hide on someone else's.
        assertEquals(text, ((TextView) dialog.findViewById(id)).getText().toString());
        dialog.findViewById(id).performClick();
    }

    /** Opens the detail of the feed's row with these words. */
    static DynamicDetailActivity detail(MainActivity main, String words) {
        RecyclerView list = list(main);
        // The click only records a start intent; it is read back and built with setup(), which
        // runs create, start, resume and visible.
        row(list, indexOf(list, words)).performClick();
        Intent open = AppTestSupport.nextStarted(main);
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
    }

    /** Types '@' in the comment box, picks the person in the address book, adds the text and sends. */
    static void commentWithMention(DynamicDetailActivity detail, String who, String text) {
        // Opens the comment input bar that holds edit_input_comment and tv_send_comment.
        detail.findViewById(R.id.tv_hair_comment).performClick();
        EditText input = detail.findViewById(R.id.edit_input_comment);
        // Typing '@' is what starts the address book; its intent is captured next so the picker
        // can be built by hand.
        input.append("@");
        Intent pick = AppTestSupport.nextStarted(detail);
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, pick).setup().get();
        ListView contacts = book.findViewById(R.id.country_lvcountry);
        assertTrue(waitFor(() -> contacts.getAdapter() != null));
        // The contact is looked up by name; if none matches nothing is clicked and the text
        // assertion below fails.
        for (int i = 0; i < contacts.getAdapter().getCount(); i++) {
            if (who.equals(((SortModel) contacts.getAdapter().getItem(i)).getName())) {
                contacts.performItemClick(null, i, 0);
                break;
            }
        }
        // The address book's result is handed to the detail as if it had returned, which inserts
        // the mention.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        // The picked name is inserted as '@', the name and one trailing space, replacing the typed
        // '@'.
        assertEquals("@" + who + " ", input.getText().toString());
        input.append(text);
        detail.findViewById(R.id.tv_send_comment).performClick();
        // Sending succeeds only once the comment list has been reloaded with the new text.
        assertTrue(waitFor(() -> comment(detail, text) >= 0));
    }

    @SuppressWarnings("unchecked")
    static List<CommentListResponsEntity.DataBean> comments(DynamicDetailActivity detail) {
        // The comment list under comment_recycle, read the same raw way as the feed's data.
        return ((BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.comment_recycle)).getAdapter()).getData();
    }

    /** The position of the detail's comment that holds the text, or -1. */
    static int comment(DynamicDetailActivity detail, String text) {
        // comments(detail) is read again on every step, so the loop sees the latest list while
        // waitFor polls.
        for (int i = 0; i < comments(detail).size(); i++) {
            if (comments(detail).get(i).getComment_content().contains(text)) {
                // Unlike indexOf no header count is added; d7 passes this index straight to row(),
                // which is right only while the comment adapter has no header.
                return i;
            }
        }
        return -1;
    }

    @Test
    public void d1_feedPagedAndFilteredByClass() {
        // This login's feed is used because it can post to class 12.
        MainActivity main = feed("13800000003");
        for (int i = 0; i < 10; i++) {
            // Ten posts to class 12 make the refreshed first page consist of exactly these ten,
            // which the count below relies on.
            post("d1 中一班日常 " + i, "12");
        }
        RecyclerView list = list(main);
        refresh(main);
        // Ten rows after refresh means the first page holds ten; the seeded dynamics are all
        // pushed to later pages.
        assertEquals(10, data(list).size());
        assertTrue(indexOf(list, "d1 中一班日常 0") >= 0);
        // A negative pull loads the next page; it must grow past ten and bring in an older seeded
        // dynamic.
        pull(main, -300);
        assertTrue(waitFor(() -> data(list).size() > 10 && indexOf(list, "折纸") >= 0));

        // Tapping the title opens the class popup, found through the application shadow's latest
        // popup window.
        main.findViewById(R.id.tv_title_class_name).performClick();
        ShadowApplication app = shadowOf(main.getApplication());
        assertTrue(waitFor(() -> app.getLatestPopupWindow() != null));
        PopupWindow popup = app.getLatestPopupWindow();
        RecyclerView classes = popup.getContentView().findViewById(R.id.recycleview_class);
        BaseQuickAdapter adapter = (BaseQuickAdapter) classes.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("中一班".equals(((NoticeRangeResponseEntity.DataBean) adapter.getData().get(i)).getName())) {
                // Header count is added here too, since the class list is also a BaseQuickAdapter.
                row(classes, i + adapter.getHeaderLayoutCount()).performClick();
                break;
            }
        }
        // The title shows the chosen class at once, before the class's page arrives.
        assertEquals("中一班", AppTestSupport.text(main, R.id.tv_title_class_name));
        // The class's first page replaces the list: 小一班's 折纸 dynamic is gone.
        assertTrue(waitFor(() -> indexOf(list, "折纸") < 0));
        // The class page replaces rather than appends, so the count falls back to one page of ten.
        assertEquals(10, data(list).size());
    }

    /** Opens the class popup from the feed's title; returns it once shown. */
    static PopupWindow classPopup(MainActivity main) {
        // getLatestPopupWindow keeps returning the old popup, so the new one is told apart by
        // identity and by isShowing.
        PopupWindow before = shadowOf(main.getApplication()).getLatestPopupWindow();
        main.findViewById(R.id.tv_title_class_name).performClick();
        assertTrue(waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != before
                && shadowOf(main.getApplication()).getLatestPopupWindow().isShowing()));
        return shadowOf(main.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void d12_allClassesAfterLoadingMore() throws InterruptedException {
        // This login's feed holds three dynamics, with ids 501 to 503, deleted below.
        MainActivity main = feed("13800000001");
        RecyclerView list = list(main);
        // The class title is tapped while a refreshed page is on its way.
        pull(main, 300);
        // Called right after the pull so the class popup is opened while the refresh reply is
        // still pending.
        AppTestSupport.repliesQueued();
        classPopup(main).dismiss();
        // Dismissing the popup must leave the three refreshed rows in place.
        assertEquals(3, data(list).size());
        pull(main, -300);
        // Loading more on a short feed reports no further data through a toast instead of adding
        // rows.
        assertTrue(waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast())));
        // Meanwhile every dynamic is deleted, so all classes come back empty.
        int[] deleted = {0};
        // Deletes go straight through NetworkRequest with the request buildDynamicRequest makes
        // from each id, bypassing the UI; successes are counted so all three are known done.
        for (String id : new String[]{"501", "502", "503"}) {
            com.norrator.teacher.network.NetworkRequest.postJsonWithToast("dynamic/delDynamic", ApiRequests.getInstance().buildDynamicRequest(id), main,
                    new ResponseListener() {
                        public void onSuccess(String response) { deleted[0]++; }
                        public void onError(Call call, Exception e, int id) { }
                        public void hideLoading() { }
                    });
        }
        assertTrue(waitFor(() -> deleted[0] == 3));
        RecyclerView classes = classPopup(main).getContentView().findViewById(R.id.recycleview_class);
        // The "all classes" entry lives in the popup list's first row, under its own view id.
        row(classes, 0).findViewById(R.id.tv_dynamic_all_class).performClick();
        assertEquals("所有班级", AppTestSupport.text(main, R.id.tv_title_class_name));
        // With every dynamic gone, choosing all classes must empty the list, not keep the rows
        // from before.
        assertTrue(waitFor(() -> data(list).isEmpty()));
    }

    @Test
    public void d2_likeAndUnlike() {
        MainActivity main = feed("13800000002");
        RecyclerView list = list(main);
        int position = indexOf(list, "新学期开始啦");
        TextView count = row(list, position).findViewById(R.id.tv_zan_num);
        // The like count is read from the row's view so both directions can be checked against it.
        int before = Integer.parseInt(count.getText().toString());
        row(list, position).findViewById(R.id.rl_dynamic_zan).performClick();
        // Liking adds one to the shown count, e.g. 4 becomes 5.
        assertTrue(waitFor(() -> count.getText().toString().equals("" + (before + 1))));

        refresh(main);
        MyDynamicResponse.DataBeanX.DataBean bean = data(list).get(indexOf(list, "新学期开始啦"));
        // After refreshing, the server's bean must show the like: is_fabulous 1 and the raised
        // count.
        assertEquals(1, bean.getIs_fabulous());
        assertEquals(before + 1, bean.getDynamic_fabulous_number());
        // Views are fetched again because refreshing rebinds the rows.
        TextView count2 = row(list, indexOf(list, "新学期开始啦")).findViewById(R.id.tv_zan_num);
        row(list, indexOf(list, "新学期开始啦")).findViewById(R.id.rl_dynamic_zan).performClick();
        // Unliking brings the count back to its first value.
        assertTrue(waitFor(() -> count2.getText().toString().equals("" + before)));

        // liked in the detail before the detail itself has come: the detail still shows
        row(list, indexOf(list, "新学期开始啦")).performClick();
        // Only create() is run so the like tap happens before start and resume, that is before the
        // detail's data has loaded.
        ActivityController<DynamicDetailActivity> opened = Robolectric.buildActivity(DynamicDetailActivity.class, AppTestSupport.nextStarted(main)).create();
        opened.get().findViewById(R.id.img_zan_detail).performClick();
        DynamicDetailActivity detail = opened.start().resume().visible().get();
        // The detail must still fill in its text after the early like.
        assertTrue(waitFor(() -> AppTestSupport.text(detail, R.id.tv_dynamic_text_content_detail).startsWith("新学期开始啦")));
    }

    @Test
    public void d3_deleteOwnHideOthers() {
        MainActivity main = feed("13800000002");
        post("d3 要删掉的动态", "");
        RecyclerView list = list(main);
        refresh(main);
        // On one's own dynamic the menu offers delete; the row goes after the server call and
        // stays gone after a refresh.
        row(list, indexOf(list, "d3 要删掉的动态")).findViewById(R.id.ll_deldete_dynamic).performClick();
        dialogButton(R.id.tv_save_img, "删除");
        assertTrue(waitFor(() -> indexOf(list, "d3 要删掉的动态") < 0));
        refresh(main);
        assertTrue(indexOf(list, "d3 要删掉的动态") < 0);

        // Someone else's dynamic is only hidden here.
        row(list, indexOf(list, "新学期开始啦")).findViewById(R.id.ll_deldete_dynamic).performClick();
        // On someone else's dynamic the same menu offers hide, which is local, so the row is gone
        // without any wait.
        dialogButton(R.id.tv_save_img, "屏蔽");
        assertTrue(indexOf(list, "新学期开始啦") < 0);
    }

    @Test
    public void d4_imagesFullScreenSaveOnLongPress() {
        MainActivity main = feed("13800000002");
        RecyclerView list = list(main);
        RecyclerView grid = row(list, indexOf(list, "折纸")).findViewById(R.id.recycle_dynamic_img__picture);
        // Tapping the second picture of the post asks for storage permission before opening the
        // browser.
        row(grid, 1).performClick();
        // The system asks for storage; the user allows it.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Intent browse = AppTestSupport.nextStarted(main);
        assertEquals(MNImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
        MNImageBrowserActivity browser = Robolectric.buildActivity(MNImageBrowserActivity.class, browse).setup().get();
        // The browser's counter shows the second of two pictures, matching the tapped position 1.
        assertTrue(AppTestSupport.describe(browser).contains("2/2"));
        // The pager is the first child of the content view's first child; it is the browser's own
        // layout, so no id is used.
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The last child of the pager is long-pressed to bring up the save dialog.
        pager.getChildAt(pager.getChildCount() - 1).performLongClick();
        try {
            dialogButton(R.id.tv_save_img, "保存图片");
        } catch (NullPointerException noImageDecoderInRobolectric) {
            // The file is written; MediaStore's indexing that follows needs the native decoder.
        }
        // The saved file is found by name under external storage and must not be empty.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith("test.png"));
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void d5_playVideo() {
        MainActivity main = feed("13800000003");
        RecyclerView list = list(main);
        // The video thumbnail, not the row, starts the player.
        row(list, indexOf(list, "户外活动")).findViewById(R.id.video_img).performClick();
        Intent play = AppTestSupport.nextStarted(main);
        assertEquals(VideoActivirty.class.getName(), play.getComponent().getClassName());
        // The player gets the video's address in the url extra.
        assertEquals("https://api.school.example/upload/seed/outdoor.mp4", play.getStringExtra("url"));
        VideoActivirty video = Robolectric.buildActivity(VideoActivirty.class, play).setup().get();
        // The VideoView is the first child of the wx_player container, and it must be pointed at
        // the same address.
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(R.id.wx_player)).getChildAt(0);
        assertEquals("https://api.school.example/upload/seed/outdoor.mp4", shadowOf(view).getVideoPath());
    }

    @Test
    public void d6_detailWithCommentsAndLikers() {
        DynamicDetailActivity detail = detail(feed("13800000002"), "折纸");
        // The poster's name shows once the detail has loaded.
        assertTrue(waitFor(() -> "王老师".equals(AppTestSupport.text(detail, R.id.tv_dynamic_name_detail))));
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        // At least two seeded comments arrive, and one of their texts is checked below.
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() >= 2));
        assertTrue(AppTestSupport.describe(detail).contains("宝贝好棒！"));
        // the status-bar strip leaves the post and the bottom bar on screen
        assertTrue(detail.findViewById(R.id.tv_dynamic_name_detail).getGlobalVisibleRect(new Rect()));
        assertTrue(detail.findViewById(R.id.tv_hair_comment).getGlobalVisibleRect(new Rect()));

        ((ViewPager) detail.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The likers list exists only after that page is created, so it is checked for null before
        // its count.
        assertTrue(waitFor(() -> detail.findViewById(R.id.recycle_snap) != null
                && ((RecyclerView) detail.findViewById(R.id.recycle_snap)).getAdapter().getItemCount() >= 2));
        RecyclerView likers = detail.findViewById(R.id.recycle_snap);
        // Tapping a liker opens that user's dynamics, naming them in the userName extra.
        row(likers, 0).performClick();
        Intent user = AppTestSupport.nextStarted(detail);
        assertEquals(MyDynamicActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("张老师", user.getStringExtra("userName"));
    }

    @Test
    public void d7_commentAndReplyWithMention() {
        DynamicDetailActivity detail = detail(feed("13800000002"), "折纸");
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        assertTrue(waitFor(() -> comments.getAdapter().getItemCount() >= 2));
        // Sending an empty comment only shows a toast.
        detail.findViewById(R.id.tv_send_comment).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        commentWithMention(detail, "张老师", "d7 看这里");
        // Tapping a comment makes it the target of the next comment, which is then sent as a
        // reply.
        row(comments, comment(detail, "d7 看这里")).performClick();
        AppTestSupport.type(detail, R.id.edit_input_comment, "d7 回复");
        detail.findViewById(R.id.tv_send_comment).performClick();
        assertTrue(waitFor(() -> comment(detail, "d7 回复") >= 0));
        // The reply records the author of the comment it answers, here the logged-in teacher's own
        // comment.
        assertEquals("王老师", comments(detail).get(comment(detail, "d7 回复")).getCover_coemment_user_name());
    }

    @Test
    public void d8_postTextAndImages() throws Exception {
        MainActivity main = feed("13800000002");
        main.findViewById(R.id.img_hair_ynamics).performClick();
        Intent write = AppTestSupport.nextStarted(main);
        HairDynamicsActivity hair = Robolectric.buildActivity(HairDynamicsActivity.class, write).setup().get();
        // Publishing with no text is refused with a toast.
        hair.findViewById(R.id.tv_title_right).performClick();
        assertEquals("发表内容不能为空", ShadowToast.getTextOfLatestToast());

        GridView grid = hair.findViewById(R.id.fridview_hair_dynamic_img);
        // Position 0 of an empty grid is the add cell, which opens the photo-or-video choice.
        grid.performItemClick(null, 0, 0);
        dialogButton(R.id.tv_fair_photo_album, "从相册选择");
        Intent pick = AppTestSupport.nextStarted(hair);
        // picked(3) gives a result with three pictures.
        shadowOf(hair).receiveResult(pick, Activity.RESULT_OK, AppTestSupport.picked(3));
        // Four cells are three pictures plus the add cell; the check waits until the third picture
        // has loaded.
        assertTrue(waitFor(() -> grid.getChildCount() == 4 && ((ImageView) grid.getChildAt(2).findViewById(R.id.iv_image)).getDrawable() != null));
        // One picture taken out again: the last cell is the add cell, showing no picture.
        grid.getChildAt(0).findViewById(R.id.bt_del).performClick();
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        assertNull(((ImageView) grid.getChildAt(2).findViewById(R.id.iv_image)).getDrawable());
        AppTestSupport.type(hair, R.id.edit_text_info, "d8 两张照片");
        hair.findViewById(R.id.tv_title_right).performClick();
        // A successful publish finishes the writing screen.
        assertTrue(waitFor(hair::isFinishing));

        // Back on the feed, which reloads and shows the new dynamic with its two images.
        shadowOf(main).receiveResult(write, shadowOf(hair).getResultCode(), shadowOf(hair).getResultIntent());
        RecyclerView list = list(main);
        assertTrue(waitFor(() -> indexOf(list, "d8 两张照片") >= 0));
        // Only the two remaining pictures were sent with the post.
        assertEquals(2, data(list).get(indexOf(list, "d8 两张照片")).getDynamic_content().getImg().size());
    }

    @Test
    public void d9_postVideo() throws Exception {
        MainActivity main = feed("13800000002");
        main.findViewById(R.id.img_hair_ynamics).performClick();
        Intent write = AppTestSupport.nextStarted(main);
        HairDynamicsActivity hair = Robolectric.buildActivity(HairDynamicsActivity.class, write).setup().get();
        ((GridView) hair.findViewById(R.id.fridview_hair_dynamic_img)).performItemClick(null, 0, 0);
        // Permissions are granted up front, so the shooting choice starts the camera screen
        // without asking.
        shadowOf(hair.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        dialogButton(R.id.tv_fair_shooting, "拍摄视频");
        Intent camera = AppTestSupport.nextStarted(hair);
        // The shooting choice tells the camera screen its mode through the hairTYpe extra; 0 is
        // only the fallback if it is missing.
        assertEquals(3, camera.getIntExtra("hairTYpe", 0));

        // The device's camera app records a video into the file it is given.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Record";
        shadowOf(hair.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), cameraApp);
        // FileProvider keeps the folders it met first, and each Robolectric test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // The camera screen starts the capture for result, naming an output URI in EXTRA_OUTPUT.
        Intent record = shadowOf(cam).getNextStartedActivityForResult().intent;
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Stands in for the camera app: bytes are written to the file under the movies folder
        // whose name is the URI's last path segment.
        Files.write(new File(cam.getExternalFilesDir(Environment.DIRECTORY_MOVIES), output.getLastPathSegment()).toPath(),
                "d9 video bytes".getBytes());
        // The capture result goes back to the camera screen, then its own result goes on to the
        // writing screen.
        shadowOf(cam).receiveResult(record, Activity.RESULT_OK, new Intent());
        shadowOf(hair).receiveResult(camera, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        // The range picker opened and left without a choice keeps the video.
        hair.findViewById(R.id.tv_visible_range).performClick();
        // Cancelling the range picker with no data must not clear the chosen video.
        shadowOf(hair).receiveResult(AppTestSupport.nextStarted(hair), Activity.RESULT_CANCELED, null);

        AppTestSupport.type(hair, R.id.edit_text_info, "d9 一段视频");
        hair.findViewById(R.id.tv_title_right).performClick();
        assertTrue(waitFor(hair::isFinishing));
        shadowOf(main).receiveResult(write, shadowOf(hair).getResultCode(), shadowOf(hair).getResultIntent());
        RecyclerView list = list(main);
        assertTrue(waitFor(() -> indexOf(list, "d9 一段视频") >= 0));
        MyDynamicResponse.VideoInfo video = data(list).get(indexOf(list, "d9 一段视频")).getDynamic_content().getVideo();
        // The published video has a url ending in .mp4 and a thumbnail, and its row shows the play
        // view.
        assertTrue(video.getVideoUrl().endsWith(".mp4") && video.getVideoImg() != null);
        assertEquals(View.VISIBLE, row(list, indexOf(list, "d9 一段视频")).findViewById(R.id.video_img).getVisibility());
    }

    @Test
    public void d10_oneUsersDynamics() {
        MainActivity main = feed("13800000002");
        main.findViewById(R.id.tv_tab_my).performClick();
        // The tap is repeated inside waitFor until the "my" tab's content exists and a start is
        // recorded, because the first tap may come before it is ready.
        assertTrue(waitFor(() -> {
            main.findViewById(R.id.tv_my_dynamic).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }));
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        RecyclerView own = list(mine);
        assertTrue(waitFor(() -> indexOf(own, "折纸") >= 0));
        // The personal list shows only the signed-in user's dynamics.
        for (MyDynamicResponse.DataBeanX.DataBean bean : data(own)) {
            assertEquals("王老师", bean.getUser_name());
        }
        RecyclerView grid = row(own, indexOf(own, "折纸")).findViewById(R.id.recycle_dynamic_img__picture);
        row(grid, 1).performClick();
        // Same permission flow as in the feed: grant, then call the callback with all-zero
        // results.
        String[] asked = shadowOf(mine).getLastRequestedPermission().requestedPermissions;
        shadowOf(mine.getApplication()).grantPermissions(asked);
        mine.onRequestPermissionsResult(shadowOf(mine).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        assertEquals(MNImageBrowserActivity.class.getName(), AppTestSupport.nextStarted(mine).getComponent().getClassName());
        TextView count = row(own, indexOf(own, "折纸")).findViewById(R.id.tv_zan_num);
        int likes = Integer.parseInt(count.getText().toString());
        // Liking works here as in the feed, raising the count by one.
        row(own, indexOf(own, "折纸")).findViewById(R.id.rl_dynamic_zan).performClick();
        assertTrue(waitFor(() -> count.getText().toString().equals("" + (likes + 1))));

        // Someone else's, as a liker's or commenter's tap opens it; hiding one is local only.
        Intent other = new Intent(main, MyDynamicActivity.class).putExtra("userName", "李园长")
                .putExtra("userId", "1").putExtra("userType", "1").putExtra("headImg", "");
        MyDynamicActivity his = Robolectric.buildActivity(MyDynamicActivity.class, other).setup().get();
        RecyclerView list = list(his);
        assertTrue(waitFor(() -> indexOf(list, "新学期开始啦") >= 0));
        row(list, indexOf(list, "新学期开始啦")).findViewById(R.id.ll_deldete_dynamic).performClick();
        // Hiding is local to this screen only.
        dialogButton(R.id.tv_save_img, "屏蔽");
        assertTrue(indexOf(list, "新学期开始啦") < 0);
        // A pull-down refresh fetches the list again, so the hidden dynamic comes back.
        pull(his, 300);
        assertTrue(waitFor(() -> indexOf(list, "新学期开始啦") >= 0));
    }

    @Test
    public void d11_dynamicNoticesAndReply() {
        // 张老师 comments on 王老师's dynamic and mentions him.
        commentWithMention(detail(feed("13800000003"), "折纸"), "王老师", "d11 你看看");

        // Signing in as the mentioned teacher shows a notice badge on the feed.
        MainActivity main = feed("13800000002");
        TextView badge = main.findViewById(R.id.tv_dynamic_message_about_me);
        // The badge is visible and its text ends with the notice wording.
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().endsWith("条动态通知")));
        badge.performClick();
        DynamicNoticeActivity notices = Robolectric.buildActivity(DynamicNoticeActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        RecyclerView rows = notices.findViewById(R.id.recycleviee_notice);
        int[] comment = {-1};
        int[] mention = {-1};
        // The one comment yields two notices; news_type 8 is taken as the mention and any other
        // type as the plain comment, and both must arrive.
        assertTrue(waitFor(() -> {
            List<?> news = ((BaseQuickAdapter) rows.getAdapter()).getData();
            for (int i = 0; i < news.size(); i++) {
                DynamicNoticeresponseEntity.DataBean n = (DynamicNoticeresponseEntity.DataBean) news.get(i);
                if (n.getNews_content().contains("d11 你看看")) {
                    (n.getNews_type() == 8 ? mention : comment)[0] = i;
                }
            }
            return comment[0] >= 0 && mention[0] >= 0;
        }));
        // The mention quotes 王老师's own dynamic, so it reads as his.
        TextView quoted = row(rows, mention[0]).findViewById(R.id.tv_comment_parent);
        assertTrue(quoted.getText().toString(), quoted.getText().toString().startsWith("我: 今天小朋友们学习了折纸"));
        // The reply button on the comment notice opens an input bar on the notice screen.
        row(rows, comment[0]).findViewById(R.id.img_response_comment).performClick();
        EditText input = notices.findViewById(R.id.edit_input_comment);
        input.append("@");
        // Back from the address book without choosing anyone.
        shadowOf(notices).receiveResult(AppTestSupport.nextStarted(notices), Activity.RESULT_CANCELED, null);
        // setText replaces the typed '@', so only the reply text is sent.
        input.setText("d11 收到");
        notices.findViewById(R.id.tv_send_comment).performClick();
        // Sending the reply finishes the notice screen.
        assertTrue(waitFor(notices::isFinishing));
        DynamicDetailActivity detail = detail(main, "折纸");
        assertTrue(waitFor(() -> comment(detail, "d11 收到") >= 0));
        // The reply appears in the dynamic's detail as an answer to the other teacher's comment.
        assertEquals("张老师", comments(detail).get(comment(detail, "d11 收到")).getCover_coemment_user_name());
    }
}
