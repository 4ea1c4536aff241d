package com.norrator.teacher.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K1-K5: the contacts tab, a class's members, search, the add shortcut and the @-mention picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    static MainActivity contactsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                AppTestSupport.login("13800000002", "123456")).setup().get();
        main.findViewById(R.id.tv_tab_address_book).performClick();
        ListView list = main.findViewById(R.id.country_lvcountry);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
        return main;
    }

    @Test
    public void k1_contactsSortedWithSideIndex() {
        MainActivity main = contactsTab();
        ListView list = main.findViewById(R.id.country_lvcountry);
        RecyclerView classes = main.findViewById(R.id.recycleview_group);
        assertTrue(classes.getAdapter().getItemCount() >= 2);
        String last = "";
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            String letter = ((SortModel) list.getAdapter().getItem(i)).getSortLetters();
            assertTrue(letter.compareTo(last) >= 0 || letter.equals("#"));
            last = letter;
        }
        // 王 sorts under W: the side index lands on the first W row.
        SideBar bar = main.findViewById(R.id.sidrbar);
        float y = (22 + 0.5f) / SideBar.LETTERS.length * bar.getHeight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        SortModel first = (SortModel) list.getAdapter().getItem(list.getSelectedItemPosition());
        assertEquals("W", first.getSortLetters());
    }
}
