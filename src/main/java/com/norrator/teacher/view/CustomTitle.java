package com.norrator.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;

/**
 * Title bar of a screen. Its layout holds the back area (rl_title_back, which BaseActivity
 * wires), the title (titleText) and an optional right action (tv_title_right).
 */
public class CustomTitle extends RelativeLayout {

    public CustomTitle(Context context) {
        super(context);
    }

    public CustomTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTittle(String title) {
        View titleText = findViewById(R.id.titleText);
        if (titleText instanceof TextView) {
            ((TextView) titleText).setText(title);
        }
    }

    /**
     * Background of the whole bar, e.g. one with a bottom line.
     */
    public void setTittleIBg(int drawableRes) {
        setBackgroundResource(drawableRes);
    }
}
