/*
 * Shows a first-launch walkthrough: a pager of guide images with one indicator dot per page, and a
 * start button that appears only on the last page. initView sends the user straight to the login
 * screen when AppPrefs reports an earlier launch, then builds the pages and the dots in that
 * order. onPageSelected keeps the dots and the button in step with the current page. Tapping the
 * button opens login and records that the first launch is done, so later launches take the early
 * exit.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrator.teacher.adapter.ViewPagerAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vpGuide;
    private LinearLayout llPoint;
    private Button guide_ib_start;
    private ImageView dotView;

    /**
     * One dot per page, indexed like the pager positions, so onPageSelected can look up a dot by
     * position.
     */
    private ImageView[] dots;

    private int[] pageImageIds; // ViewPager的引导图片
    private List<View> pageViews;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(View view) {
        if(!AppPrefs.getInstance().isFirstLaunch()){
            startActivityAndFinish(LoginActivity.class,true);
        }

        vpGuide = (ViewPager) findViewById(R.id.guide_vp);
        llPoint = (LinearLayout) findViewById(R.id.guide_ll_point);
        guide_ib_start = (Button) findViewById(R.id.guide_ib_start);
        guide_ib_start.setOnClickListener(this);
        // initPages must run before initDots. initDots sizes the dot array from
        // pageViews, and pageViews is still null until initPages fills it.
        initPages();
        initDots();
    }

    @Override
    public void initEvents() {

    }

    private void initDots() {
        dots = new ImageView[pageViews.size()];
        LinearLayout.LayoutParams params = null;
        int length = dots.length;
        // Each dot is 20 by 20 pixels, and every dot after the first gets a 60 pixel left margin,
        // so three pages give three dots with two gaps. Only dot 0 starts with the selected
        // background, matching the pager's first page.
        for (int i = 0; i < length; i++) {// 点的属性设置
            dotView = new ImageView(this);
            params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 60;
            }
            dotView.setLayoutParams(params);
            dots[i] = dotView;
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.dot_selector);
            } else {
                dotView.setBackgroundResource(R.drawable.dot_unselect);
            }
            llPoint.addView(dots[i]);
        }

    }

    private void initPages() {
        // The order of these ids is the page order. Adding an id adds a page and a dot, and moves
        // the start button to the new last page.
        pageImageIds = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
        pageViews = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int length = pageImageIds.length;
        for (int i = 0; i < length; i++) {// 每张引导图片对应一页
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(pageImageIds[i]);
            pageViews.add(imageView);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        vpGuide.setAdapter(adapter);
        vpGuide.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {//当页码滑动到第三页时，就显示按钮
        int length = pageImageIds.length;
        // Each pass repaints the chosen dot and clears every other one, so after the loop only the
        // dot at position is selected.
        for (int i = 0; i < length; i++) {
            //给选中的ImageView设置背景
            dots[position].setBackgroundResource(R.drawable.dot_selector);

            if (position != i) {
                dots[i].setBackgroundResource(R.drawable.dot_unselect);
            }
        }

        // With three guide images the button shows only at position 2, and it hides again when the
        // user swipes back.
        if (position == pageImageIds.length - 1) {
            guide_ib_start.setVisibility(View.VISIBLE);
        } else {
            guide_ib_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.guide_ib_start) {//点击按钮，进入登录页
            startActivityAndFinish(LoginActivity.class,true);
            // Clearing the first-launch flag makes initView jump to login on every later start.
            AppPrefs.getInstance().markFirstLaunchDone();
        }
    }
}
