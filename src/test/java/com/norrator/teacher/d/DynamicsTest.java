package com.norrator.teacher.d;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.ebabyteacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D1-D11: class dynamics. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {

    static MainActivity feed(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login(phone, "123456")).setup().get();
        main.findViewById(R.id.tv_tab_dynamic).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return main;
    }

    @Test
    public void d1_feed() {
        MainActivity main = feed("13800000002");
        System.out.println(AppTestSupport.describe(main));
    }
}
