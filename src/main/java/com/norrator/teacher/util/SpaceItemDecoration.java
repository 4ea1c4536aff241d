/*
 * Gives each RecyclerView item the full spacing on its left and right and half of it above and
 * below.
 */
package com.norrator.teacher.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With spacing 20, items stacked vertically sit 10 + 10 = 20 apart, matching the left and
        // right inset of 20.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing / 2;
        outRect.top = spacing / 2;

    }

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }
}
