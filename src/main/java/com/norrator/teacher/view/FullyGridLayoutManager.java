package com.norrator.teacher.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that measures to show every row, for a list inside a scrolling page; the page scrolls,
 * not the grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
