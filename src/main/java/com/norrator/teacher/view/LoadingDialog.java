package com.norrator.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small spinner with "加载中..." shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackground(DrawableHelper.createRoundedDrawable(Color.parseColor("#99000000"), 8 * density));
        content.addView(new ProgressBar(getContext()));
        TextView message = new TextView(getContext());
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        message.setPadding(0, (int) (8 * density), 0, 0);
        content.addView(message);
        setContentView(content);
        setCanceledOnTouchOutside(false);
    }
}
