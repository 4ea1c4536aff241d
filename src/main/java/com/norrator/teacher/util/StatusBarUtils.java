package com.norrator.teacher.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar colour and icon style.
 */
public class StatusBarUtils {
    // Views already moved down by the status bar height, so repeated calls do not add it twice.
    private static final Map<View, Boolean> offsetViews = new WeakHashMap<>();

    /**
     * Paints the status bar; the layout stays as it is.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Lets the content draw under the status bar, paints the bar with color (0 = transparent) and
     * moves offsetView down by the bar height so it is not covered. Icons go back to light.
     */
    public static void setStatusBarColor(Activity activity, int color, View offsetView) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        setStatusBarColor(activity, color);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (offsetView != null && !offsetViews.containsKey(offsetView)) {
            offsetViews.put(offsetView, Boolean.TRUE);
            offsetView.setPadding(offsetView.getPaddingLeft(),
                    offsetView.getPaddingTop() + CommonUtils.getStatusBarHeight(activity),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    /**
     * Dark status bar icons, for a light bar colour.
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
