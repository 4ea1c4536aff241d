package com.norrator.teacher;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrator.teacher.timeselector.util.DateUtils;
import com.norrator.teacher.util.SharedPrefs;
import com.norrator.teacher.view.*;
import com.norrator.teacher.weekcalendar.CalendarDay;
import com.norrator.teacher.weekcalendar.CalendarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilPartScratchTest {
    static int ran;
    public static class R1 { @OnPermissionGranted(requestCode = 3) void go() { ran++; } }

    @Test
    public void all() {
        assertEquals("2019-03-08", DateUtils.formatDate((int) (DateUtils.toMillis("2019-3-8") / 1000)));
        assertEquals("09:30", DateUtils.formatTime((int) (DateUtils.toMillis("2019-03-08 09:30") / 1000)));
        assertEquals("1H30min", DateUtils.calculateDuration("2019-03-08 09:30", "2019-03-08 11:00"));
        assertEquals(5, DateUtils.currentDateTime().split("-").length);
        List<CalendarDay> days = CalendarUtils.getMonthDays(new CalendarDay(2024, 5, 15));
        assertEquals(35, days.size());
        assertEquals(3, CalendarUtils.getFirstWeekday(new CalendarDay(2024, 5, 1)));
        assertEquals(5, CalendarUtils.getLastWeekday(new CalendarDay(2024, 5, 1)));
        assertEquals(2, CalendarUtils.getWeekIndex(CalendarUtils.groupByWeek(days), new CalendarDay(2024, 5, 15)));
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "k", 5);
        assertEquals(Integer.valueOf(5), SharedPrefs.get(app, "k", 0));
        assertEquals(true, SharedPrefs.get(app, "x", true));
        PermissionUtils.onRequestPermissionsResult(3, new String[]{"a"}, new int[]{0}, new R1());
        assertEquals(1, ran);

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout p = new PullToRefreshLayout(a, null);
        RecyclerView rv = new RecyclerView(a);
        p.addView(rv);
        a.setContentView(p);
        final int[] calls = new int[1];
        p.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout l) { calls[0]++; }
            public void onLoadMore(PullToRefreshLayout l) { }
        });
        p.autoRefresh();
        p.refreshFinish(0);
        assertEquals(1, calls[0]);

        RecyclerView pager = new RecyclerView(a);
        pager.setLayoutManager(new HorizontalPageLayoutManager(1, 4));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup g, int t) { TextView tv = new TextView(g.getContext()); tv.setText("x"); return new RecyclerView.ViewHolder(tv) {}; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 9; }
        });
        FrameLayout root = new FrameLayout(a);
        root.addView(pager, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        a.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 400, 800);
        assertEquals(4, pager.getChildCount());
        assertTrue(pager.getHeight() > 0);
        pager.scrollBy(400, 0);
        assertEquals(4, pager.getChildCount());

        com.norrator.teacher.timeselector.DatePickerDialog d = new com.norrator.teacher.timeselector.DatePickerDialog(a, null, "2018-8-20", "2050-12-31", "month");
        d.setTitle("t"); d.show();
        new com.norrator.teacher.myview.OptionPickerDialog(a, new String[]{"a","b"}).show();
        new LoadingDialog(a, 0).show();
        NeewCalendar c = new NeewCalendar(a, null);
        c.setMarkedDates(new ArrayList<>(Arrays.asList("2024-05-01")));
        SideBar s = new SideBar(a, null);
        SlideButton sb = new SlideButton(a, null);
        RoundProgressBar rp = new RoundProgressBar(a, null);
        rp.startProgress(null, 50, 100);
    }
}
