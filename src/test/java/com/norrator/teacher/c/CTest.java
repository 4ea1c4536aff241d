/*
 * Exercises the class, baby, teacher and attendance screens end to end under Robolectric, logged
 * in before every test and driving only the screens' own views, dialogs and popups. open builds a
 * screen directly, next builds the screen another one started from that very intent, and back
 * hands a finished child's result to its parent, so a parent sees a picked class, role or added
 * member as it would on a device. row lays a RecyclerView out at a fixed size and polls until a
 * child containing the wanted text appears, which is how the tests wait for server data. Some data
 * is seeded or removed through the app's own requests instead of screens, in seedBaby and
 * deleteClass.
 */
package com.norrator.teacher.c;

import static com.norrator.teacher.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.*;
import com.norrator.teacher.callback.ResponseListener;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.ClassSignInDeatileResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.PopupHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** Jobs C1-C10: classes, babies, teachers, attendance, through the screens' own views. */
@RunWith(RobolectricTestRunner.class)
public class CTest {
    /**
     * Shared per-test rule from AppTestSupport; every test here runs under it.
     */
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    @Before
    public void logIn() {
        // Runs before each test, and login must land on MainActivity, or none of the screens below
        // would have a session.
        assertEquals(MainActivity.class.getName(), AppTestSupport.login("13800000001", "123456").getComponent().getClassName());
    }

    // ---- helpers -----------------------------------------------------------------------------

    static String text(View v) {
        // Flattens a view to text depth first: a TextView gives its own text, and any group gives
        // each child's text followed by '|', e.g. a row holding labels 发消息 and 打电话 gives
        // "发消息|打电话|".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // A RecyclerView is laid out first through row with an empty string, which matches any
        // child, so rows exist before they are read; a list with no rows fails that assertion.
        if (v instanceof RecyclerView) row((RecyclerView) v, "");
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static <T extends Activity> T open(Class<T> c) {
        // Builds and fully sets up a screen directly with a plain intent that carries no extras,
        // skipping whatever screen would normally start it.
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** The screen the activity starts next, built from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Takes the intent from AppTestSupport.nextStarted and fails if it targets a different
        // class.
        Intent i = AppTestSupport.nextStarted(from);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Hands the finished child's result to its parent. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own intent is passed as the request so Robolectric can match it to what the
        // parent started; code and data are whatever the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static RecyclerView list(Object owner, int id) {
        // Accepts an Activity or any View, such as a popup's content view; any other owner fails
        // the cast.
        return (RecyclerView) (owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((View) owner).findViewById(id));
    }

    /** Lays the list out and returns the row showing the text, waiting for it to come. */
    static View row(RecyclerView rv, String want) {
        // One-element array because the lambda can only write through an effectively final holder.
        View[] found = new View[1];
        assertTrue("no row " + want, AppTestSupport.waitFor(() -> {
            // Exactly 1080 by 20000 pixels, so a short test list binds every row at once and rows
            // that would sit off a real screen still exist as children.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // No break, so the last matching child wins; with an empty string that is the last
                // row laid out.
                if (text(rv.getChildAt(i)).contains(want)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** A view inside the laid-out list (header, footer or row). */
    static View find(RecyclerView rv, int id) {
        // Lays the list out first, because header and footer views exist as children only after a
        // layout pass.
        row(rv, "");
        return rv.findViewById(id);
    }

    static void pickPopup(String want) {
        // PopupHelper keeps the open popup in a static field; its role list is searched for the
        // row holding the text, which is then clicked.
        row(list(PopupHelper.popupWindow.getContentView(), R.id.recycleview_role), want).performClick();
    }

    static void confirmDate() {
        // The date picker must be the latest dialog; its confirm button is found by its label, not
        // by id.
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), "确定");
    }

    static boolean clickText(View v, String want) {
        // Depth first, stopping at the first view whose whole text equals want and returning what
        // performClick returned; false when nothing matches.
        if (v instanceof TextView && want.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), want)) return true;
        }
        return false;
    }

    static boolean toast(String want) {
        // Polls, since toasts follow asynchronous responses; only the latest toast is compared, so
        // an earlier matching toast that was since replaced does not count.
        return AppTestSupport.waitFor(() -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills AddParentsActivity (started by from) and hands its member back. */
    static void addParent(Activity from, String name, String phone, String role) {
        // from must already have started AddParentsActivity when this runs.
        AddParentsActivity p = next(from, AddParentsActivity.class);
        type(p, R.id.edit_input_parent_name, name);
        type(p, R.id.edit_input_parent_phone, phone);
        // A null role leaves the role popup untouched.
        if (role != null) {
            p.findViewById(R.id.tv_choose_role).performClick();
            pickPopup(role);
        }
        p.findViewById(R.id.btn_submit_parent_info).performClick();
        // back asserts the form finished before handing its result to from.
        back(from, p);
    }

    /** Picks classes on SelectClassActivity (started by from) and hands them back. */
    static void selectClass(Activity from, String... names) {
        SelectClassActivity s = next(from, SelectClassActivity.class);
        // Clicks each named class row in turn; a name that never shows fails row.
        for (String n : names) row(list(s, R.id.recycleview_choose_class), n).performClick();
        s.findViewById(R.id.tv_identify_class).performClick();
        back(from, s);
    }

    // ---- jobs --------------------------------------------------------------------------------

    @Test
    public void c1_classRoster() {
        // roster returns only once 王小明 shows, so this also checks the baby is in 小一班.
        ClassDetailsActivity roster = roster("小一班", "王小明");
        // The header starts with the class name, two spaces and an opening parenthesis before the
        // count.
        assertTrue(text(roster, R.id.tv_baby_num).startsWith("小一班  ("));
    }

    @Test
    public void c2_addBabyWithGuardianAndParents() {
        BabyManagementActivity classes = open(BabyManagementActivity.class);
        classes.findViewById(R.id.btn_add_baby).performClick();
        AddBabyInfoActivity add = next(classes, AddBabyInfoActivity.class);
        type(add, R.id.edit_input_baby_name, "新宝宝丙");
        add.findViewById(R.id.btn_save_baby).performClick();
        // Saving with only a name must be refused with the missing-sex toast.
        assertTrue(toast("请选择宝贝性别"));
        add.findViewById(R.id.rv_sex).performClick();
        pickPopup("女");
        add.findViewById(R.id.rl_choose_birth).performClick();
        // Confirming the picker untouched keeps today's date, which the field must show in
        // today()'s format.
        confirmDate();
        assertEquals(today(), text(add, R.id.tv_choose_birth));
        add.findViewById(R.id.rl_choose_class).performClick();
        selectClass(add, "中一班");
        add.findViewById(R.id.img_add_guardian).performClick();
        // The first member comes from the guardian button with no role; the other two come through
        // the list's add-parent entry with roles.
        addParent(add, "丙妈妈", "13911110001", null);
        RecyclerView parents = list(add, R.id.reccleview_add_baby_parents);
        // find lays the list out so the add-parent entry is present once a guardian has been
        // added.
        find(parents, R.id.tv_add_parente).performClick();
        addParent(add, "丙爸爸", "13911110002", "爸爸");
        find(parents, R.id.tv_add_parente).performClick();
        addParent(add, "丙奶奶", "13911110003", "奶奶");
        add.findViewById(R.id.btn_save_baby).performClick();
        assertTrue(AppTestSupport.waitFor(add::isFinishing));

        // Reopening through the roster proves the baby, its sex and all three members were stored
        // by the server.
        BabyInfoDeatilActivity detail = openBaby("中一班", "新宝宝丙");
        RecyclerView members = list(detail, R.id.reccleview_add_baby_parents);
        row(members, "丙妈妈");
        row(members, "丙爸爸");
        row(members, "丙奶奶");
        assertEquals("女", text(detail, R.id.tv_modify_sex));
    }

    /** Adds a baby with no guardian through the app's own request (a guardian only comes from the server). */
    static void seedBaby(String classId, String name) {
        // The activity serves as both Context and callback for the request, and its finishing is
        // taken as the sign the upload succeeded.
        AddBabyInfoActivity a = open(AddBabyInfoActivity.class);
        // Fixed sex 男, birth 2021-3-05 and an empty member list; tests pass class id "12" and then
        // look the baby up under 中一班.
        ApiRequests.getInstance().uploadChildInfo("children/add", "", classId, name, "男", "", "", "2021-3-05", new ArrayList<>(), a, a);
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
    }

    /** Today as the birth fields show it, e.g. 2026-3-05. */
    static String today() {
        // yyyy-M-dd gives an unpadded month and a two-digit day, the form the birth fields use.
        return new java.text.SimpleDateFormat("yyyy-M-dd").format(new java.util.Date());
    }

    static boolean dotShown(String sex) {
        // Reads the blue dot in the open popup's row for that sex; the popup must be showing.
        return row(list(PopupHelper.popupWindow.getContentView(), R.id.recycleview_role), sex).findViewById(R.id.img_dot_blue).getVisibility() == View.VISIBLE;
    }

    @Test
    public void c3_viewAndEditBaby() {
        seedBaby("12", "新宝宝丁");
        BabyInfoDeatilActivity detail = openBaby("中一班", "新宝宝丁");
        assertEquals("男", text(detail, R.id.tv_modify_sex));
        // Switching to 女, then back to 男, before reopening checks the popup marks the current
        // choice and not the first one picked.
        detail.findViewById(R.id.tv_modify_sex).performClick();
        pickPopup("女");
        detail.findViewById(R.id.tv_modify_sex).performClick();
        pickPopup("男");
        detail.findViewById(R.id.tv_modify_sex).performClick();
        assertTrue(dotShown("男") && !dotShown("女"));
        // The final choice is 女, which the reopened detail must show.
        pickPopup("女");
        detail.findViewById(R.id.tv_modify_birth).performClick();
        confirmDate();
        assertEquals(today(), text(detail, R.id.tv_modify_birth));
        // An empty name must block saving with the name hint shown as a toast.
        type(detail, R.id.edit_baby_name, "");
        detail.findViewById(R.id.tv_save_baby_info).performClick();
        assertTrue(toast(detail.getString(R.string.hine_input_name)));
        type(detail, R.id.edit_baby_name, "新宝宝丁改");
        detail.findViewById(R.id.tv_modify_class).performClick();
        selectClass(detail, "小一班");
        RecyclerView members = list(detail, R.id.reccleview_add_baby_parents);
        find(members, R.id.img_add_guardian).performClick();
        addParent(detail, "丁外婆", "13911110004", null);
        // not saved yet, so no account to chat with
        find(members, R.id.img_send_message_guardian).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        find(members, R.id.tv_add_parente).performClick();
        addParent(detail, "丁爷爷", "13911110005", "爷爷");
        detail.findViewById(R.id.tv_save_baby_info).performClick();
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));

        // The renamed baby is looked up under its new class, which proves both the name and the
        // class were saved.
        BabyInfoDeatilActivity again = openBaby("小一班", "新宝宝丁改");
        assertEquals("女", text(again, R.id.tv_modify_sex));
        row(list(again, R.id.reccleview_add_baby_parents), "丁外婆");
        row(list(again, R.id.reccleview_add_baby_parents), "丁爷爷");
    }

    @Test
    public void c5_messageAndCallGuardian() {
        BabyInfoDeatilActivity detail = openBaby("小一班", "王小明");
        RecyclerView members = list(detail, R.id.reccleview_add_baby_parents);
        // The guardian's message button starts a chat intent whose URI carries the member id and
        // the title as query parameters.
        find(members, R.id.img_send_message_guardian).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("301", chat.getData().getQueryParameter("targetId"));
        assertEquals("王小明妈妈", chat.getData().getQueryParameter("title"));
        // CALL_PHONE is granted first so the call button can go straight to the tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        find(members, R.id.img_call_guardian).performClick();
        assertEquals("tel:13900000001", shadowOf(detail).getNextStartedActivity().getDataString());

        View father = row(members, "王小明爸爸");
        // Each member row carries its own message and call labels, matched through the '|'
        // separators text adds.
        assertTrue(text(father).contains("发消息|") && text(father).contains("打电话|"));
        father.findViewById(R.id.img_send_message).performClick();
        assertEquals("302", shadowOf(detail).getNextStartedActivity().getData().getQueryParameter("targetId"));
        father.findViewById(R.id.img_call).performClick();
        assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void c4_removeMoveAndLeave() {
        // Four throwaway babies in class 12 (中一班), one for each path: removal, two moves, leaving.
        for (String n : new String[]{"戊一", "戊二", "戊三", "戊四"}) seedBaby("12", n);
        BabyInfoDeatilActivity detail = openBaby("中一班", "戊一");
        detail.findViewById(R.id.tv_delete_baby_edit).performClick();
        // The delete dialog's remove-from-class option.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_from_class).performClick();
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));

        ClassDetailsActivity roster = roster("中一班", "戊二");
        roster.findViewById(R.id.tv_title_right).performClick();
        // The title's popup offers move and leave; zhu_layout leads to ClassAdjustmentActivity and
        // zhexian_layout below to ClassSubtractActivity.
        popup().findViewById(R.id.zhu_layout).performClick();
        ClassAdjustmentActivity move = next(roster, ClassAdjustmentActivity.class);
        row(list(move, R.id.recyclview_baby_info), "戊二").performClick();
        row(list(move, R.id.recyclview_baby_info), "戊三").performClick();
        // Two rows picked, so the counter must read 2.
        assertEquals("2", text(move, R.id.tv_TtransferStuden_num));
        move.findViewById(R.id.tv_choose_class).performClick();
        selectClass(move, "小一班");
        move.findViewById(R.id.tv_submit_chang_class_info).performClick();
        assertTrue(AppTestSupport.waitFor(move::isFinishing));

        roster = roster("中一班", "戊四");
        roster.findViewById(R.id.tv_title_right).performClick();
        popup().findViewById(R.id.zhexian_layout).performClick();
        ClassSubtractActivity leave = next(roster, ClassSubtractActivity.class);
        row(list(leave, R.id.recyclview_baby_info), "戊四").performClick();
        leave.findViewById(R.id.tv_choose_class).performClick();
        // The leave date stays today, confirmed unchanged.
        confirmDate();
        leave.findViewById(R.id.tv_submit_chang_class_info).performClick();
        assertTrue(AppTestSupport.waitFor(leave::isFinishing));

        // Waiting for 赵天天 makes sure the roster has loaded before checking that no 戊 baby remains.
        String left = text(list(roster("中一班", "赵天天"), R.id.recycleview_baby_info));
        assertTrue(left, !left.contains("戊"));
        // Both moved babies must now be in 小一班.
        row(list(roster("小一班", "戊二"), R.id.recycleview_baby_info), "戊三");
    }

    /** Picks a row in the latest dialog's list, once the list comes. */
    static void pickDialog(String want) {
        // One-element array so the wait's condition can keep the list it found for use after the
        // wait.
        View[] list = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && (list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview_choose_create_class)) != null));
        row((RecyclerView) list[0], want).performClick();
    }

    @Test
    public void c6_createEditDeleteClass() {
        ClassManagmentActivity classes = open(ClassManagmentActivity.class);
        // Waits for the list to load before leaving the screen.
        row(list(classes, R.id.recycle_class_manament), "中一班");
        classes.findViewById(R.id.tv_title_right).performClick();
        CreateClassActivity create = next(classes, CreateClassActivity.class);
        create.findViewById(R.id.tv_choose_create_class).performClick();
        pickDialog("大班");
        create.findViewById(R.id.tv_selector_class_num).performClick();
        pickDialog("4班");
        // With only grade and number chosen, save must not be clickable yet.
        assertTrue(!create.findViewById(R.id.btn_save_class).isClickable());
        create.findViewById(R.id.tv_choose_create_class_type).performClick();
        pickDialog("半日制");
        type(create, R.id.ed_other_name, "彩虹班");
        type(create, R.id.edit_class_student_num, "25");
        create.findViewById(R.id.tv_year_of_schooling).performClick();
        confirmDate();
        create.findViewById(R.id.btn_save_class).performClick();
        assertTrue(AppTestSupport.waitFor(create::isFinishing));

        // The new class is listed under grade plus number, 大班 with 4班 giving 大班4班.
        EditorClassActivity edit = editClass("大班4班");
        assertEquals("彩虹班", text(edit, R.id.ed_other_name_edit));
        // The type label fills in asynchronously, hence the wait, while the alias is read at once.
        assertTrue(AppTestSupport.waitFor(() -> "半日制".equals(text(edit, R.id.tv_choose_create_class_type_edit))));
        type(edit, R.id.tv_class_size_edit_class, "28");
        edit.findViewById(R.id.tv_choose_create_class_type_edit).performClick();
        pickDialog("托管班");
        edit.findViewById(R.id.tv_save_class).performClick();
        assertTrue(AppTestSupport.waitFor(edit::isFinishing));

        EditorClassActivity again = editClass("大班4班");
        assertEquals("28", text(again, R.id.tv_class_size_edit_class));
        assertTrue(AppTestSupport.waitFor(() -> "托管班".equals(text(again, R.id.tv_choose_create_class_type_edit))));
        // Deleting goes through the confirm dialog's delete button.
        again.findViewById(R.id.tv_delete_class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delele).performClick();
        assertTrue(AppTestSupport.waitFor(again::isFinishing));
        RecyclerView left = list(open(ClassManagmentActivity.class), R.id.recycle_class_manament);
        // 中一班 showing means the list has loaded, so the missing 大班4班 is a real absence.
        row(left, "中一班");
        assertTrue(!text(left).contains("大班4班"));
    }

    @Test
    public void c6_saveClosesThoughASelectorWasTappedAfterIt() {
        CreateClassActivity create = open(CreateClassActivity.class);
        create.findViewById(R.id.tv_choose_create_class).performClick();
        pickDialog("大班");
        create.findViewById(R.id.tv_selector_class_num).performClick();
        pickDialog("4班");
        create.findViewById(R.id.tv_choose_create_class_type).performClick();
        pickDialog("半日制");
        // Tapping a selector right after save must not stop the screen from closing once the save
        // answers.
        create.findViewById(R.id.btn_save_class).performClick();
        create.findViewById(R.id.tv_choose_create_class_type).performClick();
        assertTrue(AppTestSupport.waitFor(create::isFinishing));
    }

    /** Deletes a class through the app's own request, sent from the given screen. */
    static void deleteClass(Activity from, String classId) {
        // One-element flag the listener sets on success; an error leaves it false and the wait
        // fails.
        boolean[] done = {false};
        // The request carries just the class id, and from serves as the Context for the request's
        // toast.
        NetworkRequest.postJsonWithToast("class/del", ApiRequests.getInstance().buildClassOnlyRequest(classId), from, new ResponseListener() {
            public void onSuccess(String response) {
                done[0] = true;
            }

            public void onError(Call call, Exception e, int id) {
            }

            public void hideLoading() {
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> done[0]));
    }

    /** Whether the row view has left its list, once the screen lays out. */
    static boolean gone(View row) {
        // Polls until the captured row view has been detached, which happens once its list rebinds
        // without it.
        return AppTestSupport.waitFor(() -> row.getParent() == null);
    }

    @Test
    public void c8_listsEmptyOnceTheClassesGo() {
        AttendanceActivity days = open(AttendanceActivity.class);
        // Rows are captured on three screens while the classes still exist, and the classes are
        // then deleted without those screens knowing.
        View day = row(list(days, R.id.recycle_class_and_num), "中一班");
        BabySignInActivity signs = open(BabySignInActivity.class);
        View sign = row(list(signs, R.id.recycleview_signin), "中一班");
        ActivityController<ClassManagmentActivity> classes = Robolectric.buildActivity(ClassManagmentActivity.class).setup();
        View klass = row(list(classes.get(), R.id.recycle_class_manament), "中一班");
        // Classes 11 and 12 are deleted through requests, so the captured rows must vanish once
        // each screen reloads.
        deleteClass(days, "11");
        deleteClass(days, "12");

        // Picking the date again is what makes the attendance list reload.
        days.findViewById(R.id.rl_cselector_time_punch).performClick();
        confirmDate();
        assertTrue(gone(day));
        signs.findViewById(R.id.rl_cselector_time).performClick();
        confirmDate();
        assertTrue(gone(sign));
        // Going through stop and restart makes the class list reload on resume.
        classes.pause().stop().restart().start().resume();
        assertTrue(gone(klass));
    }

    static EditorClassActivity editClass(String name) {
        ClassManagmentActivity classes = open(ClassManagmentActivity.class);
        // The clicked row must start EditorClassActivity, which next checks.
        row(list(classes, R.id.recycle_class_manament), name).performClick();
        return next(classes, EditorClassActivity.class);
    }

    @Test
    public void c7_addEditDeleteTeacher() {
        TeacheManagementActivity teachers = open(TeacheManagementActivity.class);
        row(list(teachers, R.id.recycleview_teacher), "王老师");
        teachers.findViewById(R.id.tv_title_right).performClick();
        AddTeacherActivity add = next(teachers, AddTeacherActivity.class);
        type(add, R.id.edit_input_teacheinfp, "新老师甲");
        add.findViewById(R.id.tv_choose_teacher_sex).performClick();
        pickPopup("男");
        add.findViewById(R.id.tv_choose_teacher_birth).performClick();
        confirmDate();
        add.findViewById(R.id.tv_choose_teacher_role).performClick();
        pickRole(add, "配班老师");
        add.findViewById(R.id.rl_choose_class_teacher).performClick();
        // Two classes picked at once for the new teacher.
        selectClass(add, "小一班", "中一班");
        type(add, R.id.edit_input_teacher_phone, "11811110001");
        // A number that fails validation must toast and leave save unclickable.
        assertTrue(toast("非法手机号") && !add.findViewById(R.id.tv_save_tacher_info).isClickable());
        type(add, R.id.edit_input_teacher_phone, "13811110001");
        add.findViewById(R.id.tv_save_tacher_info).performClick();
        assertTrue(AppTestSupport.waitFor(add::isFinishing));

        TeacherDetailInfoActivity detail = openTeacher("新老师甲");
        assertEquals("配班老师", text(detail, R.id.tv_teacher_role_modify));
        // Class names are joined with a comma after each, including the last.
        assertEquals("小一班,中一班,", text(detail, R.id.tv_teacher_class_modify));
        detail.findViewById(R.id.tv_teacher_role_modify).performClick();
        pickRole(detail, "保育员");
        detail.findViewById(R.id.tv_teacher_class_modify).performClick();
        // Clicking 中一班 again drops it, leaving only 小一班, as the later check shows.
        selectClass(detail, "中一班");
        detail.findViewById(R.id.tv_save_teacher_info).performClick();
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));

        TeacherDetailInfoActivity again = openTeacher("新老师甲");
        assertEquals("保育员", text(again, R.id.tv_teacher_role_modify));
        assertEquals("小一班,", text(again, R.id.tv_teacher_class_modify));
        again.findViewById(R.id.tv_delete_teacher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delele).performClick();
        assertTrue(AppTestSupport.waitFor(again::isFinishing));
        RecyclerView left = list(open(TeacheManagementActivity.class), R.id.recycleview_teacher);
        row(left, "王老师");
        assertTrue(!text(left).contains("新老师甲"));
    }

    static void pickRole(Activity from, String role) {
        // Opens the role screen from, taps the role row, then hands the choice back to from.
        ChooseTeacherRoleActivity roles = next(from, ChooseTeacherRoleActivity.class);
        row(list(roles, R.id.recycleview_teacher_role), role).performClick();
        back(from, roles);
    }

    static TeacherDetailInfoActivity openTeacher(String name) {
        TeacheManagementActivity teachers = open(TeacheManagementActivity.class);
        row(list(teachers, R.id.recycleview_teacher), name).performClick();
        TeacherDetailInfoActivity detail = next(teachers, TeacherDetailInfoActivity.class);
        // Waits for the name field, filled after the detail's request, before the caller reads
        // other fields.
        assertTrue(AppTestSupport.waitFor(() -> name.equals(text(detail, R.id.tv_teacher_name_modfy))));
        return detail;
    }

    /** A class's sign-in grid for today, from attendance, once the baby shows. */
    static BabyPunchDeatilActivity punch(String className, String baby) {
        AttendanceActivity days = open(AttendanceActivity.class);
        // The class row on attendance opens that class's sign-in grid for today.
        row(list(days, R.id.recycle_class_and_num), className).performClick();
        BabyPunchDeatilActivity punch = next(days, BabyPunchDeatilActivity.class);
        row(list(punch, R.id.recycle_sign), baby);
        return punch;
    }

    /** Babies a sign-in list shows with the given type: 1 signed in, 0 absent. */
    static long babiesOfType(RecyclerView list, int type) {
        // Counts from the adapter's data rather than the views, so every baby in the list counts;
        // each item is a ChildBean compared by getType.
        List<?> babies = ((BaseQuickAdapter) list.getAdapter()).getData();
        return babies.stream().filter(b -> ((ClassSignInDeatileResponseEntity.DataBean.ChildBean) b).getType() == type).count();
    }

    static boolean ticked(Activity a, int list, String baby, int box) {
        // Reads the checkbox in the row holding the baby's name.
        return ((CheckBox) row(list(a, list), baby).findViewById(box)).isChecked();
    }

    @Test
    public void c8_attendanceToPunchDetail() {
        seedBaby("12", "己一");
        BabyPunchDeatilActivity punch = punch("中一班", "己一");
        assertEquals("中一班", text(punch, R.id.titleText));
        RecyclerView grid = list(punch, R.id.recycle_sign);
        // The header counts come from the list data: e.g. 3 of type 1 and 2 of type 0 must read
        // 已到3人 未到2人.
        assertEquals("已到" + babiesOfType(grid, 1) + "人 未到" + babiesOfType(grid, 0) + "人", text(punch, R.id.tv_sign_in_detail));
        // The freshly seeded baby starts unticked.
        assertTrue(!ticked(punch, R.id.recycle_sign, "己一", R.id.checkbox_change_shifts));
        punch.findViewById(R.id.tv_submit_sign_in).performClick();
        // Submitting with nothing ticked must be refused with a toast.
        assertTrue(toast("请选择签到学生"));
    }

    @Test
    public void c9_recordSignInsThenSummary() {
        seedBaby("12", "庚一");
        seedBaby("12", "庚二");
        BabyPunchDeatilActivity punch = punch("中一班", "庚二");
        RecyclerView grid = list(punch, R.id.recycle_sign);
        // 庚一 is ticked once, and 庚二 twice so it ends unticked and must later show as absent.
        row(grid, "庚一").performClick();
        row(grid, "庚二").performClick();
        row(grid, "庚二").performClick();
        // ids 2205 and 205 end alike: unticking 205 keeps 2205
        row(grid, "周小宇").performClick();
        // 孙悦悦 is ticked and unticked after 周小宇, so removing one id must keep the other.
        row(grid, "孙悦悦").performClick();
        row(grid, "孙悦悦").performClick();
        punch.findViewById(R.id.tv_submit_sign_in).performClick();
        assertTrue(AppTestSupport.waitFor(punch::isFinishing));
        BabyPunchDeatilActivity again = punch("中一班", "庚一");
        // The reopened grid must reflect the submission: 庚一 and 周小宇 ticked, 孙悦悦 not.
        assertTrue(ticked(again, R.id.recycle_sign, "庚一", R.id.checkbox_change_shifts));
        assertTrue(ticked(again, R.id.recycle_sign, "周小宇", R.id.checkbox_change_shifts));
        assertTrue(!ticked(again, R.id.recycle_sign, "孙悦悦", R.id.checkbox_change_shifts));

        BabySignInActivity summary = open(BabySignInActivity.class);
        row(list(summary, R.id.recycleview_signin), "中一班").performClick();
        ClassSignDeatilActivity detail = next(summary, ClassSignDeatilActivity.class);
        assertTrue(text(row(list(detail, R.id.recycleview_sigin_baby), "庚一")).contains("出勤"));
        assertTrue(text(row(list(detail, R.id.recycleview_sigin_baby), "庚二")).contains("缺勤"));
        RecyclerView babies = list(detail, R.id.recycleview_sigin_baby);
        // %02d pads to two digits, e.g. 7 gives 应到07人; both the due and the class totals are
        // checked against the type-1 count.
        assertEquals(String.format("应到%02d人", babiesOfType(babies, 1)), text(detail, R.id.tv_due_num));
        assertEquals(String.format("班级%02d人", babiesOfType(babies, 1)), text(detail, R.id.tv_class_num));
        assertEquals(String.format("未到 %02d人", babiesOfType(babies, 0)), text(detail, R.id.tv_not_arrived));
    }

    @Test
    public void c10_fullTimeBabiesOfMonth() {
        FullTimeBabyActivity month = open(FullTimeBabyActivity.class);
        month.findViewById(R.id.rl_choose_month).performClick();
        // Confirming unchanged keeps the current month.
        confirmDate();
        row(list(month, R.id.recycleview_full_time), "小一班").performClick();
        FullSignDetailActivity detail = next(month, FullSignDetailActivity.class);
        row(list(detail, R.id.recycleview_full_time_detail), "王小明");
        // The detail must show the same day count the month screen showed.
        assertEquals(text(month, R.id.tv_day_of_month_full_time), text(detail, R.id.tv_day_of_month_full_time_detail));
    }

    static View popup() {
        // Robolectric's latest popup rather than PopupHelper's static one; used for the roster's
        // title-bar menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A class's roster from baby management, once the baby shows. */
    static ClassDetailsActivity roster(String className, String baby) {
        BabyManagementActivity classes = open(BabyManagementActivity.class);
        // The class row on baby management opens ClassDetailsActivity for that class.
        row(list(classes, R.id.recycleview_class_name), className).performClick();
        ClassDetailsActivity roster = next(classes, ClassDetailsActivity.class);
        row(list(roster, R.id.recycleview_baby_info), baby);
        return roster;
    }

    /** Opens a baby from baby management: class row, then the baby in the roster. */
    static BabyInfoDeatilActivity openBaby(String className, String baby) {
        ClassDetailsActivity roster = roster(className, baby);
        row(list(roster, R.id.recycleview_baby_info), baby).performClick();
        BabyInfoDeatilActivity detail = next(roster, BabyInfoDeatilActivity.class);
        // Waits for the name field to fill from the server before returning.
        AppTestSupport.waitFor(() -> baby.equals(text(detail, R.id.edit_baby_name)));
        return detail;
    }
}
