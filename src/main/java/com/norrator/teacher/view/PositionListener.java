/*
 * Two callbacks keyed by row position: onItemClick also passes the tapped view, while onPosition
 * passes only the index.
 */
package com.norrator.teacher.view;

import android.view.View;

/**
 * Row events of a DeleteRecyclerView: a tap on a row, and a tap on its revealed delete button.
 */
public interface PositionListener {
    void onItemClick(View view, int position);

    void onPosition(int position);
}
