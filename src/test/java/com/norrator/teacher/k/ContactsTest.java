/*
 * Drives the contacts tab and the screens it opens through Robolectric, with one signed-in home
 * screen per test under the shared rule that keeps tests apart. Most tests start from contactsTab,
 * which switches tabs and blocks until the contact list has loaded. They then read the adapters'
 * own data back, so each assertion compares against what the screen was given rather than against
 * fixed names. Screens that another screen would start are built by hand from the intent
 * AppTestSupport.nextStarted captures, so that intent must be taken before the next activity is
 * built. Touches on the side index are sent as raw ACTION_DOWN events.
 */
package com.norrator.teacher.k;

import static com.norrator.teacher.AppTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.stubserver.StubServer;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.AddBabyInfoActivity;
import com.norrator.teacher.activity.AddTeacherActivity;
import com.norrator.teacher.activity.AddressBookActivity;
import com.norrator.teacher.activity.HairDynamicsActivity;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.activity.SearchActivity;
import com.norrator.teacher.activity.UserInfoAivity;
import com.norrator.teacher.adapter.ClassContactActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.ContactsResponseEntity;
import com.norrator.teacher.view.SideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** K1-K5: the contacts tab, a class's members, search, the add shortcut and the @-mention picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * Opens the address-book tab and waits until the list holds more than three entries, so
     * callers can read rows straight away. If the wait gives up, assertTrue fails here rather than
     * in the caller. Returns the home activity.
     */
    static MainActivity contactsTab() {
        MainActivity main = AppTestSupport.home("13800000002").get();
        main.findViewById(R.id.tv_tab_address_book).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            // Looked up inside the wait because the list or its adapter may not exist until the
            // tab has been shown and the reply handled.
            ListView list = main.findViewById(R.id.country_lvcountry);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 3;
        }));
        return main;
    }

    @Test
    public void k1_contactsSortedWithSideIndex() {
        MainActivity main = contactsTab();
        ListView list = main.findViewById(R.id.country_lvcountry);
        RecyclerView classes = main.findViewById(R.id.recycleview_group);
        // The class strip's first entry, read from the adapter's data list, must be the seeded
        // first class.
        assertEquals("小一班", ((ContactsResponseEntity.DataBean.ClassBean) ((BaseQuickAdapter) classes.getAdapter()).getData().get(0)).getClass_name());
        String last = "";
        // Row 0 is skipped. From row 1 on, each sort letter must be no smaller than the one
        // before, while "#" may appear anywhere. last starts empty, so the first comparison always
        // passes.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            String letter = ((SortModel) list.getAdapter().getItem(i)).getSortLetters();
            assertTrue(letter.compareTo(last) >= 0 || letter.equals("#"));
            last = letter;
        }
        // 王 sorts under W: the side index lands on the first W row.
        SideBar bar = main.findViewById(R.id.sidrbar);
        // Touches the middle of the band for index 22 of SideBar.LETTERS. With, say, 25 letters on
        // a 500 px bar, each band is 20 px, so y = 22.5 × 20 = 450.
        float y = (22 + 0.5f) / SideBar.LETTERS.length * bar.getHeight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // Touching the side bar moves the list selection, so the selected row is the first one
        // under the touched letter.
        SortModel first = (SortModel) list.getAdapter().getItem(list.getSelectedItemPosition());
        assertEquals("W", first.getSortLetters());
    }

    @Test
    public void k1_sideIndexBeforeContactsArrive() {
        MainActivity main = AppTestSupport.home("13800000002").get();
        // No reply comes: the list is still empty when the side index is touched.
        StubServer.stop();
        main.findViewById(R.id.tv_tab_address_book).performClick();
        // Runs the queued tab switch so the side bar is shown and listening before it is touched.
        shadowOf(Looper.getMainLooper()).idle();
        SideBar bar = main.findViewById(R.id.sidrbar);
        // A touch in the middle of the bar must be consumed and must show the letter overlay, even
        // though there is no row to jump to.
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.dialog).getVisibility());
    }

    @Test
    public void k2_classMembers() {
        MainActivity main = contactsTab();
        // Tapping the first class starts the members screen, and the captured intent is what
        // carries the class to it.
        clickRow(main.findViewById(R.id.recycleview_group), 0);
        Intent next = AppTestSupport.nextStarted(main);
        ClassContactActivity members = Robolectric.buildActivity(ClassContactActivity.class, next).setup().get();
        assertTrue(AppTestSupport.describe(members).contains("小一班"));
        RecyclerView rows = members.findViewById(R.id.recycleview_class_contact_detail);
        assertTrue(rows.getAdapter().getItemCount() >= 5);
        // Index 1 is read as a user and is also the row tapped next, so the profile's userId can
        // be checked against its id.
        ContactsResponseEntity.DataBean.ClassBean.UserBean first =
                (ContactsResponseEntity.DataBean.ClassBean.UserBean) ((BaseQuickAdapter) rows.getAdapter()).getData().get(1);
        clickRow(rows, 1);
        Intent profile = AppTestSupport.nextStarted(members);
        assertEquals(UserInfoAivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(first.getId(), profile.getStringExtra("userId"));
    }

    @Test
    public void k3_searchContacts() {
        MainActivity main = contactsTab();
        main.findViewById(R.id.searchView).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        ListView list = search.findViewById(R.id.country_lsearch);
        // The unfiltered count serves as the upper bound for the filtered list and as the count
        // that clearing the box must restore.
        int all = list.getAdapter().getCount();
        EditText box = search.findViewById(R.id.edit_search);
        // Latin letters filter by the names' spelling. Every remaining name must begin with the
        // matching character, and at least two, but not all, must stay.
        box.setText("wang");
        assertTrue(list.getAdapter().getCount() >= 2 && list.getAdapter().getCount() < all);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(((SortModel) list.getAdapter().getItem(i)).getName().startsWith("王"));
        }
        box.setText("没有这个人");
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_sear_empty).getVisibility());
        box.setText("");
        assertEquals(all, list.getAdapter().getCount());
        box.setText("王");
        // The first match is read before it is tapped, so the profile intent can be checked
        // against its id.
        SortModel picked = (SortModel) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        Intent profile = AppTestSupport.nextStarted(search);
        assertEquals(picked.getId(), profile.getStringExtra("userId"));
    }

    @Test
    public void k4_addTeacherOrBabyShortcut() {
        MainActivity main = contactsTab();
        // Each add choice is read from the latest dialog, so the menu is opened again before the
        // second pick.
        main.findViewById(R.id.img_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ablum).performClick();
        assertEquals(AddTeacherActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.img_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        assertEquals(AddBabyInfoActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void k5_mentionPickedFromAddressBook() {
        AppTestSupport.login("13800000002", "123456");
        HairDynamicsActivity post = Robolectric.buildActivity(HairDynamicsActivity.class).setup().get();
        EditText text = post.findViewById(R.id.edit_text_info);
        text.setText("你好");
        // The cursor is placed after the two characters, so the inserted "@" lands at the end.
        // That insertion is what makes the editor start the picker captured next.
        text.setSelection(2);
        text.getText().insert(2, "@");
        Intent pick = AppTestSupport.nextStarted(post);
        // Only created, not started, so the touch below reaches the side bar while no contacts can
        // have arrived.
        ActivityController<AddressBookActivity> opened = Robolectric.buildActivity(AddressBookActivity.class, pick).create();
        // the side index's first letter touched before the contacts have come
        opened.get().findViewById(R.id.sidrbar).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 0, 0));
        AddressBookActivity book = opened.start().resume().visible().get();
        ListView list = book.findViewById(R.id.country_lvcountry);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
        SortModel picked = (SortModel) list.getAdapter().getItem(1);
        // Picking a row must end the picker. Its result intent is then handed back to the editor
        // by hand through receiveResult.
        list.performItemClick(null, 1, 1);
        assertTrue(book.isFinishing());
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        // The message argument shows the whole text when the mention is missing.
        assertTrue(text.getText().toString(), text.getText().toString().contains("@" + picked.getName()));
    }
}
