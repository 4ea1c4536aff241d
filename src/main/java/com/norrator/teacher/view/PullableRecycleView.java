/*
 * A RecyclerView with the three usual view constructors and no behaviour of its own.
 * PullToRefreshLayout only asks its content canScrollVertically to decide when pulling takes over
 * from scrolling.
 */
package com.norrator.teacher.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list inside a PullToRefreshLayout, which pulls when the list can scroll no further.
 */
public class PullableRecycleView extends RecyclerView {

    public PullableRecycleView(Context context) {
        super(context);
    }

    public PullableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
