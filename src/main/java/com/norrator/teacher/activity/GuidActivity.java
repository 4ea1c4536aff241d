/*
 * Landing guide with a login button and an endlessly scrolling background. Users already logged in
 * get loggedIn set, the "rongyun" service started and MainActivity opened from initData.
 * scrollRunnable moves the ScrollView 2 px every 10 ms. When the bottom is reached with two
 * images, it drops the first image; when only one image is left, it appends another copy, so the
 * scrolling never reaches an end. onStop cancels the loop and rewinds the view, and onRestart
 * resumes it. toVerticalText turns the two hint texts into vertical columns.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.service.MyIntentService;
import com.norrator.teacher.util.AppPrefs;

/**
 * 引导页
 */
public class GuidActivity extends BaseActivity {
    private LinearLayout viewContainer;
    private ScrollView scrollView;
    /**
     * Created on the main thread during construction, so the posted runnable runs on the UI thread
     * and may touch views.
     */
    private final Handler scrollHandler = new Handler();
    /**
     * 2 px per 10 ms tick gives about 200 px per second.
     */
    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {

            // The bottom has been reached when content height minus viewport height equals the
            // scroll offset.
            if (scrollView.getChildAt(0).getHeight()
                    - scrollView.getHeight() == scrollView.getScrollY()
                    && viewContainer.getChildCount() == 2) {
                // Removing the top image leaves one image in the container, so the next tick
                // appends a fresh copy below it.
                viewContainer.removeViewAt(0);
                scrollHandler.postDelayed(this, 10);
            } else {

                if (viewContainer.getChildCount() == 1) {
                    // A second copy of the background gives the view content below to scroll into.
                    ImageView imageView = new ImageView(GuidActivity.this);
                    imageView.setBackgroundResource(R.drawable.guide_bg);
                    viewContainer.addView(imageView);
                }

                scrollView.scrollBy(0, 2); // 每次滚动2个单位
                scrollHandler.postDelayed(this, 10);
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // Logged-in users skip the guide. loggedIn is set, the "rongyun" service is started and
        // MainActivity is opened.
        if(AppPrefs.getInstance().isLoggedIn()){ //免登录
            MyAppLication.loggedIn = true;
            Intent intent = new Intent(this, MyIntentService.class);
            intent.setAction("rongyun");
            startService(intent);
            startActivity(new Intent(this, MainActivity.class));
        }
    }
    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guid;
    }

    @Override
    public void initView(View rootView) {
        viewContainer = (LinearLayout) findViewById(R.id.ll_viewgroup);
        scrollView = (ScrollView) findViewById(com.miaml.wxplayer.R.id.scrollView);
        View loginBtn=findView(R.id.btn_login_guide);
        setRoundedBackground(loginBtn, R.color.textColor_8, 80);
        TextView hintOne = (TextView) findViewById(R.id.tv_hint_one);
        TextView hintTwo = (TextView) findViewById(R.id.tv_hint_two);
        String oneText = hintOne.getText().toString();
        String twoText = hintTwo.getText().toString();
        hintOne.setText(toVerticalText(oneText));
        hintTwo.setText(toVerticalText(twoText));
        // Posting to the view delays the first tick until after layout, when the heights compared
        // in scrollRunnable are known.
        scrollView.post(scrollRunnable);
    }

    @Override
    public void initEvents() {
        findView(R.id.btn_login_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_login_guide) {
            startActivity(LoginActivity.class);
        }
    }

    public static String toVerticalText(String text) {
        String verticalString = "";
        String[] lines = text.split("\n");
        int maxLength = 0;
        int numLines = lines.length;
        char[][] charMap = new char[numLines][];
        for (int n = 0; n < numLines; n++) {
            int length = lines[n].length();
            if (length > maxLength)
                maxLength = length;
            charMap[n] = lines[n].toCharArray();
        }
        for (int i = 0; i < maxLength; i++) {
            for (int j = 0; j < numLines; j++) {
                // Shorter lines are padded with the full-width ideographic space so the columns
                // line up with full-width characters.
                verticalString += String.valueOf((i < charMap[j].length) ? charMap[j][i] : '　');
                // A half-width space separates the columns, with none after the last column.
                if (j < (numLines - 1))
                    verticalString += " ";
            }
            verticalString += "\n";
        }
        return verticalString;
    }


    @Override
    protected void onStop() {
        super.onStop();
        scrollHandler.removeCallbacks(scrollRunnable);
        // Rewinding to the top means the loop starts again from the top after onRestart.
        scrollView.scrollTo(0, 0);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the scroll loop 10 ms after the activity comes back.
        scrollHandler.postDelayed(scrollRunnable, 10);
    }
}
