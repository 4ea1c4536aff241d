/*
 * Robolectric tests of what views show: the week picker's paging, today mark and date clicks;
 * PageSnapHelper paging a horizontal RecyclerView; the contact list's sort order and letter
 * headers; and the rows of the two notice adapters. The week tests read the picker's current week
 * through its grid adapter and click its next and previous arrows and its day cells. Adapter rows
 * are built by bind or getView from lists parsed with Gson, and are checked by the text and
 * visibility of their views.
 */
package com.norrator.teacher.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrator.teacher.AppTestSupport;
import com.norrator.teacher.adapter.AllNoticeAdapter;
import com.norrator.teacher.adapter.ContactAdapter;
import com.norrator.teacher.adapter.DynamicNoticeAdapter;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.SortModel;
import com.norrator.teacher.entity.response.AllNotioceResponseEntity;
import com.norrator.teacher.entity.response.DynamicNoticeresponseEntity;
import com.norrator.teacher.util.SortModelComparator;
import com.norrator.teacher.view.PageSnapHelper;
import com.norrator.teacher.weekcalendar.CalendarDay;
import com.norrator.teacher.weekcalendar.WeekCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What the lists, the week picker of the recipes editor and the paged home module grid show. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    @Rule
    public final TestRule onItsOwn = AppTestSupport.eachTestOnItsOwn();

    /**
     * JUnit makes a fresh instance for each test, so every test gets a new screen and a
     * WeekCalendar that starts on the week holding today.
     */
    private final Activity screen = Robolectric.setupActivity(Activity.class);
    private final WeekCalendar calendar = new WeekCalendar(screen);

    /**
     * Child 0 of the rv_day flipper is read after every page turn, so the tests rely on the shown
     * week always being its first child.
     */
    private GridView grid() {
        return (GridView) ((ViewFlipper) calendar.findViewById(R.id.rv_day)).getChildAt(0);
    }

    /**
     * CalendarDay's month must be 1-based, since LocalDate.of throws for a month outside 1 to 12.
     */
    private LocalDate shown(int column) {
        CalendarDay day = (CalendarDay) grid().getAdapter().getItem(column);
        return LocalDate.of(day.year, day.month, day.day);
    }

    /**
     * With no view to reuse, getView builds a fresh cell each time; clicking it runs whatever
     * click handling the adapter attached.
     */
    private TextView day(int column) {
        return grid().getAdapter().getView(column, null, grid()).findViewById(R.id.tv_calendar_day);
    }

    /**
     * Creates and binds one holder of view type 0 under a vertical RecyclerView parent, so an
     * adapter's row can be checked without a laid-out list.
     */
    private View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void weekPagesNeitherSkipNorRepeatAWeekAcrossMonths() {
        // Today must fall between the first and last column of the initial week.
        LocalDate today = LocalDate.now();
        assertTrue(!today.isBefore(shown(0)) && !today.isAfter(shown(6)));
        // Six pages forward and eight back cross at least one month end each way. Each new week
        // must start the day after the old one ended, or end the day before it began, so no week
        // is skipped or repeated.
        for (int i = 0; i < 6; i++) {
            LocalDate last = shown(6);
            calendar.findViewById(R.id.iv_next).performClick();
            assertEquals(last.plusDays(1), shown(0));
        }
        for (int i = 0; i < 8; i++) {
            LocalDate first = shown(0);
            calendar.findViewById(R.id.iv_previous).performClick();
            assertEquals(first.minusDays(1), shown(6));
        }
    }

    @Test
    public void todayMarkedAndClickedDayGivenAsPaddedDate() {
        String[] picked = {null};
        calendar.setOnDateClickListener(date -> picked[0] = date);
        // getValue gives 1 for Monday up to 7 for Sunday, so % 7 maps Sunday to column 0 and
        // Saturday to column 6: weeks run Sunday to Saturday.
        assertEquals("今", day(LocalDate.now().getDayOfWeek().getValue() % 7).getText().toString());
        int first = -1;
        // Pages forward until some column shows the first day of a month.
        while (first < 0) {
            calendar.findViewById(R.id.iv_next).performClick();
            for (int c = 0; c < 7; c++) if (shown(c).getDayOfMonth() == 1) first = c;
        }
        day(first).performClick();
        LocalDate day = shown(first);
        // The listener gets LocalDate's ISO form, year-month-day with month and day zero-padded.
        // The title shows the year, the unpadded month and day 1, each followed by its Chinese
        // unit.
        assertEquals(day.toString(), picked[0]);
        assertEquals(day.getYear() + "年" + day.getMonthValue() + "月1日",
                ((TextView) calendar.findViewById(R.id.tv_year_mouth)).getText().toString());
    }

    @Test
    public void pagingGoesOnPastTheMonthOfATappedPaddingDay() {
        // Runs forward first, then backward from wherever the forward pass stopped.
        for (int step : new int[]{R.id.iv_next, R.id.iv_previous}) {
            int padding = -1;
            // Pages until a cell belongs to the month after the shown one (forward) or before it
            // (backward), then taps that cell. The tap must not disturb paging, so eight more
            // turns still give contiguous weeks.
            while (padding < 0) {
                calendar.findViewById(step).performClick();
                for (int c = 0; c < 7; c++) {
                    CalendarDay shown = (CalendarDay) grid().getAdapter().getItem(c);
                    if (step == R.id.iv_next ? shown.isNextMonthDay : shown.isLastMonthDay) padding = c;
                }
            }
            day(padding).performClick();
            for (int i = 0; i < 8; i++) {
                LocalDate first = shown(0);
                LocalDate last = shown(6);
                calendar.findViewById(step).performClick();
                if (step == R.id.iv_next) assertEquals(last.plusDays(1), shown(0));
                else assertEquals(first.minusDays(1), shown(6));
            }
        }
    }

    @Test
    public void flingTurnsOnePageDragPastHalfTurnsShortDragSnapsBack() {
        // Each cell is 100 px wide in a 400 px pager, so a page is four cells and the 12 cells
        // make pages 0 to 2 at offsets 0, 400 and 800.
        RecyclerView pager = new RecyclerView(screen);
        pager.setLayoutManager(new LinearLayoutManager(screen, LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(screen);
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            public int getItemCount() {
                return 12;
            }
        });
        screen.setContentView(pager, new ViewGroup.LayoutParams(400, 100));
        PageSnapHelper snap = new PageSnapHelper();
        snap.attachToRecyclerView(pager);
        int[] page = {-1};
        snap.setOnPageSelectedListener(p -> page[0] = p);
        // Lets the pager lay out before any scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        // {fling velocity or drag, page, offset}
        int[][] steps = {{5000, 1, 400}, {5000, 2, 800}, {100, 2, 800}, {-300, 1, 400}};
        // Worked steps: two flings at 5000 each turn one page, to 400 and then 800. A 100 px drag
        // is under half a page, so it snaps back to page 2 at 800. A 300 px drag back passes half
        // a page, so it lands on page 1 at 400.
        for (int[] step : steps) {
            if (step[0] == 5000) pager.fling(step[0], 0);
            else pager.smoothScrollBy(step[0], 0);
            // Two simulated seconds let the scroll and the snap finish before the page and the
            // offset are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(step[1], page[0]);
            assertEquals(step[2], pager.computeHorizontalScrollOffset());
        }
    }

    @Test
    public void contactsSortedWithOneHeaderPerLetter() {
        List<SortModel> models = new ArrayList<>();
        // The repeated A and the two non-letters test both the ordering and the
        // one-header-per-letter rule.
        for (String letter : new String[]{"B", "#", "A", "@", "A"}) {
            SortModel m = new SortModel();
            m.setSortLetters(letter);
            models.add(m);
        }
        // Sorting puts '@' first and '#' last around the letters, giving @, A, A, B, #.
        models.sort(new SortModelComparator());
        ContactAdapter adapter = new ContactAdapter(screen, models);
        String headers = "";
        View row = null;
        // Each row is passed back as the view to reuse, so the adapter must hide the header again
        // on the second A; "-" marks a row without a header.
        for (int i = 0; i < 5; i++) {
            row = adapter.getView(i, row, new ListView(screen));
            headers += row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE ? text(row, R.id.catalog) : "-";
        }
        assertEquals("@A-B#", headers);
        // two items with the same '@' or '#' compare as equal both ways
        for (SortModel m : new SortModel[]{models.get(0), models.get(4)}) {
            SortModel alike = new SortModel();
            alike.setSortLetters(m.getSortLetters());
            assertEquals(0, new SortModelComparator().compare(m, alike));
        }
    }

    @Test
    public void noticeDateAndMinutePaddedHourNot() {
        // The publish time goes in as whole seconds. Day and month come out zero-padded, the hour
        // unpadded and the minute padded, as in 9:05.
        Calendar pub = Calendar.getInstance();
        pub.set(2024, Calendar.MARCH, 5, 9, 5);
        List<AllNotioceResponseEntity.DataBean> notices = new Gson().fromJson("[{pubtime:" + pub.getTimeInMillis() / 1000
                + ",no_read:4}]", new TypeToken<List<AllNotioceResponseEntity.DataBean>>() {
        }.getType());
        View row = bind(new AllNoticeAdapter(R.layout.notice_item, notices, null), 0);
        assertEquals("05 03 9:05 未读 4", text(row, R.id.tv_date_of_day) + " " + text(row, R.id.tv_date_of_month)
                + " " + text(row, R.id.tv_time_of_hour) + " " + text(row, R.id.tv_no_read_all));
    }

    @Test
    public void dynamicNoticeReplyIconAndQuotedLineByType() {
        List<DynamicNoticeresponseEntity.DataBean> news = new Gson().fromJson("[{news_type:1,content_title:折纸},"
                + "{news_type:3,content_title:折纸,comment_content:好},{news_type:5,content_title:折纸,comment_content:好看},"
                + "{news_type:8,content_title:折纸,user_name:王老师,receive_id:7}]",
                new TypeToken<List<DynamicNoticeresponseEntity.DataBean>>() {
                }.getType());
        DynamicNoticeAdapter adapter = new DynamicNoticeAdapter(news);
        // 3, 7 and 8 hide the reply icon; 3, 5 and 9 quote as 我
        String[] quoted = {"", "我: 折纸", "我: 好看", "王老师: 折纸"};
        int[] icon = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < quoted.length; i++) {
            View row = bind(adapter, i);
            assertEquals(quoted[i], text(row, R.id.tv_comment_parent));
            assertEquals(icon[i], row.findViewById(R.id.img_response_comment).getVisibility());
        }
    }
}
