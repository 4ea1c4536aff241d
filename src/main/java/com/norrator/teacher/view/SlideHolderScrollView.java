/*
 * On each scroll, sets the status bar to white with an alpha that grows with how far the header
 * has scrolled away, and switches to a light bar once it is fully opaque. Nothing happens until
 * bindStatusBar supplies the activity and header, or on versions below Android M.
 */
package com.norrator.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.norrator.teacher.util.StatusBarUtils;

/**
 * ScrollView under a see-through status bar: as the bound header view scrolls away the bar fades
 * to white, and its icons turn dark once it is white.
 */
public class SlideHolderScrollView extends ScrollView {
    private Activity activity;
    private View headerView;

    public SlideHolderScrollView(Context context) {
        super(context);
    }

    public SlideHolderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindStatusBar(Activity activity, View headerView) {
        this.activity = activity;
        this.headerView = headerView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The light status bar flag exists only from API 23, so older versions are left unchanged.
        if (activity == null || headerView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Math.max(1, ...) avoids dividing by zero before the header is laid out. A 400 px header
        // scrolled 100 px gives 0.25, which is alpha 63.
        float fraction = Math.min(1f, t / (float) Math.max(1, headerView.getHeight()));
        StatusBarUtils.setStatusBarColor(activity, Color.argb((int) (255 * fraction), 255, 255, 255));
        if (fraction >= 1f) {
            StatusBarUtils.setLightStatusBar(activity);
        } else {
            View decor = activity.getWindow().getDecorView();
            // Clearing only the light flag keeps the window's other system UI flags as they were.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
