/*
 * Shows meetings as two swipeable pages, bookings from AppointmentFragment and history from
 * HistoryMeetingFragment, inside one ViewPager. Tapping either header tab only moves the pager to
 * that page's index, and the page listener restyles both tabs whenever a page is selected, by tap
 * or by swipe. selectTab gives a tab the blue bottom line and textcolor_3; deselectTab clears its
 * background and uses textcolor_1.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.adapter.FragmentTabAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.fragment.AppointmentFragment;
import com.norrator.teacher.fragment.HistoryMeetingFragment;

import java.util.ArrayList;

public class ManagementMeetingsActivity extends BaseActivity {


    /**
     * Header tab for page 0, the booking page.
     */
    private TextView forwardTab;
    /**
     * Header tab for page 1, the history page.
     */
    private TextView historyTab;
    private ViewPager viewPager;
    private AppointmentFragment bookingFragment;
    private HistoryMeetingFragment historyFragment;
    private String[] tabTitles = { "预约会议", "历史会议"};
    private ArrayList<Fragment> fragments;
    private int[] tabIds = {R.id.item_booking_meetings, R.id.item_history_meetings};
    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initView(View view) {
        forwardTab = (TextView) findViewById(R.id.tv_forward);
        historyTab = (TextView) findViewById(R.id.tv_history);
        viewPager = (ViewPager) findView(R.id.id_stickynavlayout_viewpager);
        // initPages fills the pager with its two fragments, and initPageListener attaches the
        // page listener. setCurrentItem(0) runs before that listener exists, so the first tab look
        // comes from the layout.
        initPages();
        initPageListener();
    }



    @Override
    public void initEvents() {
        forwardTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
    }
    public void selectTab(TextView textView) {
        textView.setBackgroundResource(R.drawable.view_bottom_line_blue);
        textView.setTextColor(getResources().getColor(R.color.textcolor_3));
    }
    public void deselectTab(TextView textView) {
        // Clearing the background also removes the bottom line drawable that selectTab sets.
        textView.setBackground(null);
        textView.setTextColor(getResources().getColor(R.color.textcolor_1));
    }
    private void initPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    forwardTab.setBackgroundResource(R.drawable.view_bottom_line_blue);
                    forwardTab.setTextColor(getResources().getColor(R.color.textcolor_3));
                    selectTab(forwardTab);
                    deselectTab(historyTab);
                }else {
                    selectTab(historyTab);
                    deselectTab(forwardTab);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initPages() {
        bookingFragment = new AppointmentFragment();
        historyFragment = new HistoryMeetingFragment();
        fragments = new ArrayList<>();
        fragments.add(bookingFragment);
        fragments.add(historyFragment);
        // The adapter pages over the list in order, so index 0 is bookings and index 1 is history,
        // the indexes onClick uses.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Header taps only change the current page; the restyling then comes from onPageSelected.
        switch (v.getId()){
            case R.id.tv_forward:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_history:
                viewPager.setCurrentItem(1);
                break;
            case R.id.item_history_meetings:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_management_meetings;
    }
}
