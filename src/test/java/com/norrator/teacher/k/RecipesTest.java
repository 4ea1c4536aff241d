/*
 * Exercises the daily recipe screen and the weekly recipe editor against the seeded server, each
 * test starting from a signed-in home screen. Small helpers read recipe rows straight from the
 * adapter's data, find one by its remark text, and drive the dialogs and the month calendar, so
 * tests wait on data rather than on views. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each must be read right after the click that opens it. Picture
 * picks are answered by handing a result from AppTestSupport.picked back to the activity. Saved
 * work is checked by building a fresh activity from the same intent and waiting for its reply.
 */
package com.norrator.teacher.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.stubserver.StubServer;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AttendanceActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.OnlineMettingActivity;
import com.norrator.teacher.activity.RecipesActivit2;
import com.norrator.teacher.activity.SendNoticeActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.CurrentDayFoodResponseEntity;
import com.norrator.teacher.entity.response.FoodType;
import android.support.v4.app.Fragment;
import com.norrator.teacher.fragment.SchoolFragment;
import com.norrator.teacher.test.ShiPuActivity;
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

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/** K11-K12: week recipes and the weekly recipe editor. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * Returns the adapter's current data list, so callers see rows as soon as a reply has replaced
     * it.
     */
    static List<CurrentDayFoodResponseEntity.DataBean> foods(ShiPuActivity shiPu) {
        RecyclerView rows = shiPu.findViewById(R.id.recycleview);
        return ((BaseQuickAdapter) rows.getAdapter()).getData();
    }

    /**
     * Searches linearly by remark and returns the first match. A null result means the row is not
     * there yet, which makes this usable as a waitFor condition.
     */
    static CurrentDayFoodResponseEntity.DataBean food(ShiPuActivity shiPu, String remark) {
        for (CurrentDayFoodResponseEntity.DataBean food : foods(shiPu)) {
            if (remark.equals(food.getRemark())) return food;
        }
        return null;
    }

    /**
     * Sends a down and then an up at one point, with one shared down time, as a single finger tap
     * would produce.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void k11_weekRecipes() throws IOException {
        MainActivity main = ChatMeetingTest.home();
        // Row 8 of the home module grid starts the recipe screen. The intent is kept so the screen
        // can be rebuilt later to read back what was saved.
        AppTestSupport.clickRow(main.findViewById(R.id.recycleview_moudle), 8);
        Intent open = AppTestSupport.nextStarted(main);
        ShiPuActivity shiPu = Robolectric.buildActivity(ShiPuActivity.class, open).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> food(shiPu, "牛奶、鸡蛋") != null));
        RecyclerView rows = shiPu.findViewById(R.id.recycleview);
        // On this screen the first picture of the breakfast row must show no delete button.
        assertEquals(View.GONE, deleteButton(AppTestSupport.row(rows, foods(shiPu).indexOf(food(shiPu, "牛奶、鸡蛋"))), R.id.shipu_img));
        shiPu.findViewById(R.id.tv_submit_food_info).performClick();
        // Submitting with no edits must be refused with a toast.
        assertEquals("您未修改食谱信息", ShadowToast.getTextOfLatestToast());

        // edit the breakfast's text
        AppTestSupport.row(rows, foods(shiPu).indexOf(food(shiPu, "牛奶、鸡蛋"))).findViewById(R.id.img_edit_food).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.exit_food_describe)).setText("K11早餐");
        dialog.findViewById(R.id.tv_save_food_info).performClick();
        // Lets the updates posted by the dialog's save reach the list before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();

        // add an extra with two pictures, one taken back
        shiPu.findViewById(R.id.img_add_food).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_save_food_info).performClick();
        // Saving is checked in order: an empty text is refused first, then a missing type.
        assertEquals("食谱信息不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.exit_food_describe)).setText("K11加餐");
        add.findViewById(R.id.tv_save_food_info).performClick();
        assertEquals("请选择食谱类型", ShadowToast.getTextOfLatestToast());
        // Type row 3 is the choice that the saved entry must carry as type 4 further down.
        AppTestSupport.clickRow(add.findViewById(R.id.recycleview_food_type), 3);
        GridView images = add.findViewById(R.id.gridview_add_food);
        // The grid starts with one cell, which opens the picker. Two pictures come back, so it
        // grows to three cells, and deleting the first picture leaves one to upload.
        images.performItemClick(null, 0, 0);
        Intent pick = AppTestSupport.nextStarted(shiPu);
        shadowOf(shiPu).receiveResult(pick, Activity.RESULT_OK, AppTestSupport.picked(2));
        assertTrue(AppTestSupport.waitFor(() -> images.getAdapter().getCount() == 3));
        images.getAdapter().getView(0, null, images).findViewById(R.id.bt_del).performClick();
        add.findViewById(R.id.tv_save_food_info).performClick();
        assertTrue(AppTestSupport.waitFor(() -> food(shiPu, "K11加餐") != null));

        shiPu.findViewById(R.id.tv_submit_food_info).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.waitFor(() -> !loading.isShowing()));
        ShiPuActivity again = Robolectric.buildActivity(ShiPuActivity.class, open).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> food(again, "K11加餐") != null));
        // Row index 3 in the type list is stored as type 4.
        assertEquals(4, food(again, "K11加餐").getType());
        assertTrue(food(again, "K11加餐").getPath().startsWith("upload/"));
        // A single path with no comma shows that only the one kept picture was stored.
        assertFalse(food(again, "K11加餐").getPath().contains(","));
        // The edited breakfast kept its earlier picture.
        assertTrue(food(again, "K11早餐").getPath().contains("breakfast.png"));

        // another day from the month calendar: nothing there yet
        Calendar day = otherDay(again);
        assertTrue(AppTestSupport.waitFor(() -> foods(again).isEmpty()
                && again.findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE));
        // The header shows the chosen day as zero-padded month and day, so 5 March reads "03月/05".
        assertEquals(String.format("%02d月/%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
                AppTestSupport.text(again, R.id.tv_date));
    }

    /** Taps a day of this month other than today (the 1st, or the 20th early in the month) in the month calendar. */
    static Calendar otherDay(ShiPuActivity shiPu) {
        shiPu.findViewById(R.id.tv_date).performClick();
        // The calendar is measured and laid out by hand at 700 × 800 px. That makes each of its
        // seven columns 100 px wide, which the tap positions below rely on.
        View month = PopupHelper.popupWindow.getContentView().findViewById(R.id.calendar);
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 700, 800);
        Calendar day = Calendar.getInstance();
        // If today is after the 3rd the 1st is chosen, otherwise the 20th, so the tapped day is
        // never today.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) > 3 ? 1 : 20);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Gives the day's cell in a Sunday-first grid: the blank cells before the 1st plus the day
        // minus one. If the 1st is a Wednesday (DAY_OF_WEEK 4), the 20th has index 3 + 19 = 22.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Uses index % 7 as the column and index / 7 as the row, each centred in a 100 px cell,
        // with the grid starting two rows down. Index 22 gives x = 150 and y = 550.
        tap(month, index % 7 * 100 + 50, (2 + index / 7) * 100 + 50);
        return day;
    }

    /** Opens the add dialog and types the remark, picks the extra type and, when asked, one picture. */
    static Dialog addFood(ShiPuActivity shiPu, String remark, boolean picture) throws IOException {
        // Drains pending main-thread work so an earlier dialog's save has reached the screen
        // before a new dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        shiPu.findViewById(R.id.img_add_food).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.exit_food_describe)).setText(remark);
        // Type row 3 is the same extra type that k11_weekRecipes checks as type 4.
        AppTestSupport.clickRow(add.findViewById(R.id.recycleview_food_type), 3);
        if (picture) {
            pickInto(shiPu, add, 1);
        }
        return add;
    }

    static void pickInto(ShiPuActivity shiPu, Dialog dialog, int count) throws IOException {
        GridView images = dialog.findViewById(R.id.gridview_add_food);
        // The last cell opens the picker. After the result arrives, the grid must have grown by
        // exactly count cells.
        int cells = images.getAdapter().getCount();
        images.performItemClick(null, cells - 1, 0);
        shadowOf(shiPu).receiveResult(AppTestSupport.nextStarted(shiPu), Activity.RESULT_OK, AppTestSupport.picked(count));
        assertTrue(AppTestSupport.waitFor(() -> images.getAdapter().getCount() == cells + count));
    }

    @Test
    public void k11_eachReplyAsItsRequestSecondSubmitUpdatesPicturesKept() throws IOException {
        MainActivity main = ChatMeetingTest.home();
        AppTestSupport.clickRow(main.findViewById(R.id.recycleview_moudle), 8);
        ShiPuActivity shiPu = Robolectric.buildActivity(ShiPuActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> food(shiPu, "牛奶、鸡蛋") != null));
        otherDay(shiPu);
        assertTrue(AppTestSupport.waitFor(() -> foods(shiPu).isEmpty()));
        // Added on an empty day, so both entries are new and the first submit creates the day.
        addFood(shiPu, "K11点心", false).findViewById(R.id.tv_save_food_info).performClick();
        // submitted while the new picture's upload is still on its way: each reply is read as its own
        addFood(shiPu, "K11水果", true).findViewById(R.id.tv_save_food_info).performClick();
        shiPu.findViewById(R.id.tv_submit_food_info).performClick();
        assertTrue(AppTestSupport.waitFor(() -> food(shiPu, "K11水果") != null));
        // The path stored by the first submit; every later state must keep it as the path's
        // prefix.
        String uploaded = food(shiPu, "K11水果").getPath();
        // After the submit, the fruit's path is a single server path that starts with upload/ and
        // has no comma.
        assertTrue(uploaded.startsWith("upload/") && !uploaded.contains(","));

        // a picture picked and taken back again leaves the one stored
        RecyclerView rows = shiPu.findViewById(R.id.recycleview);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.row(rows, foods(shiPu).indexOf(food(shiPu, "K11水果"))).findViewById(R.id.img_edit_food).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        pickInto(shiPu, edit, 1);
        GridView images = edit.findViewById(R.id.gridview_add_food);
        // Deleting cell 1 after the pick must leave the stored path at the front of the entry's
        // path, even before the dialog is saved.
        images.getAdapter().getView(1, null, images).findViewById(R.id.bt_del).performClick();
        assertTrue(food(shiPu, "K11水果").getPath().startsWith(uploaded));
        edit.findViewById(R.id.tv_save_food_info).performClick();

        // the day was added once, so the second submit updates it
        shiPu.findViewById(R.id.tv_submit_food_info).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.waitFor(() -> !loading.isShowing()));
        // Rebuilt from the screen's own intent. The seeded breakfast shows that today has loaded
        // before the test moves to the other day.
        ShiPuActivity again = Robolectric.buildActivity(ShiPuActivity.class, shiPu.getIntent()).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> food(again, "牛奶、鸡蛋") != null));
        otherDay(again);
        assertTrue(AppTestSupport.waitFor(() -> food(again, "K11水果") != null));
        // The day must hold exactly two entries, so the second submit updated it rather than
        // adding the entries again.
        assertEquals(2, foods(again).size());
        assertTrue(food(again, "K11水果").getPath().startsWith(uploaded));
    }

    /** The visibility of the delete button on the first picture of a row's picture grid. */
    static int deleteButton(View row, int grid) {
        GridView pictures = row.findViewById(grid);
        // Builds the first cell afresh with no view to reuse, so the visibility reflects the
        // adapter's current state.
        return pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.bt_del).getVisibility();
    }

    static FoodType slot(RecipesActivit2 editor, int i) {
        List<?> slots = ((BaseQuickAdapter) ((RecyclerView) editor.findViewById(R.id.reycycleview_food)).getAdapter()).getData();
        // Returns a new empty FoodType until exactly five slots exist. getFoodName then reads
        // null, so callers keep waiting instead of failing on a short list.
        return slots.size() == 5 ? (FoodType) slots.get(i) : new FoodType();
    }

    @Test
    public void k12_weeklyRecipeEditorFromSchoolShortcuts() throws IOException {
        MainActivity main = ChatMeetingTest.home();
        main.findViewById(R.id.tv_tab_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment school = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SchoolFragment).findFirst().get();
        // Paired arrays: each shortcut must start the screen at the same index. open ends as the
        // recipe editor's intent, because that pair is last.
        int[] shortcuts = {R.id.tv_send_notice, R.id.tv_online_meeting, R.id.tv_attendance, R.id.img_upload_recipers};
        Class<?>[] screens = {SendNoticeActivity.class, OnlineMettingActivity.class, AttendanceActivity.class, RecipesActivit2.class};
        Intent open = null;
        for (int i = 0; i < shortcuts.length; i++) {
            school.getView().findViewById(shortcuts[i]).performClick();
            open = AppTestSupport.nextStarted(main);
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
        }
        RecipesActivit2 editor = Robolectric.buildActivity(RecipesActivit2.class, open).setup().get();
        // Waiting on slot 4's name means all five slots exist and the day's data has arrived.
        assertTrue(AppTestSupport.waitFor(() -> slot(editor, 4).getFoodName() != null));
        assertEquals("牛奶、鸡蛋", slot(editor, 0).getFoodName());
        // the week row: another day has nothing yet, then today's entries come back
        GridView week = (GridView) ((ViewFlipper) editor.findViewById(R.id.rv_day)).getCurrentView();
        assertTrue(AppTestSupport.waitFor(() -> week.getChildCount() == 7));
        int today = 0;
        while (!"今".equals(((TextView) week.getChildAt(today).findViewById(R.id.tv_calendar_day)).getText().toString())) today++;
        // The next cell, which wraps to the first when today is the last of the seven, must show a
        // day with nothing saved.
        week.getChildAt((today + 1) % 7).findViewById(R.id.tv_calendar_day).performClick();
        assertTrue(AppTestSupport.waitFor(() -> slot(editor, 4).getFoodName() == null));
        week.getChildAt(today).findViewById(R.id.tv_calendar_day).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "青菜面条".equals(slot(editor, 4).getFoodName())));
        RecyclerView slots = editor.findViewById(R.id.reycycleview_food);
        // The editor must show a delete button on a slot's first picture, unlike the daily screen.
        assertEquals(View.VISIBLE, deleteButton(AppTestSupport.row(slots, 0), R.id.gridview_food));
        View dinner = AppTestSupport.row(slots, 4);
        ((EditText) dinner.findViewById(R.id.edit_food_name)).setText("");
        // Storage permissions are granted before the save, so the refusal that follows comes from
        // the empty dinner name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请填写晚餐信息", ShadowToast.getTextOfLatestToast());

        ((EditText) dinner.findViewById(R.id.edit_food_name)).setText("K12晚餐");
        dinner.findViewById(R.id.ll_upload_img).performClick();
        Intent pick = AppTestSupport.nextStarted(editor);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, AppTestSupport.picked(1));
        // Waits until the one picked picture is attached to the dinner slot.
        assertTrue(AppTestSupport.waitFor(() -> slot(editor, 4).getImg() != null && slot(editor, 4).getImg().size() == 1));
        File thumbs = new File(editor.getExternalCacheDir(), "thumb");
        // At least two files must appear in the thumb folder of the external cache. list() returns
        // null while the folder does not exist, so that case is checked first.
        assertTrue(AppTestSupport.waitFor(() -> thumbs.list() != null && thumbs.list().length >= 2));
        editor.findViewById(R.id.tv_title_right).performClick();
        // A successful save must close the editor.
        assertTrue(AppTestSupport.waitFor(editor::isFinishing));

        RecipesActivit2 again = Robolectric.buildActivity(RecipesActivit2.class, open).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "K12晚餐".equals(slot(again, 4).getFoodName())));
        // Reopened, dinner keeps its single picture, and the other slots keep what was saved
        // before.
        assertEquals(1, slot(again, 4).getImg().size());
        assertEquals(1, slot(again, 0).getImg().size());
        assertEquals("苹果", slot(again, 1).getFoodName());

        // with the server gone the day never loads, and a save tapped then sends nothing
        StubServer.stop();
        RecipesActivit2 offline = Robolectric.buildActivity(RecipesActivit2.class, open).setup().get();
        // With no reply the day never loads, so this save must leave the editor open.
        offline.findViewById(R.id.tv_title_right).performClick();
        assertFalse(offline.isFinishing());
    }
}
