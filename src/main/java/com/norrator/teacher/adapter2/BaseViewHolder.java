package com.norrator.teacher.adapter2;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public View rootView;
    /**
     * Views indexed with their IDs
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final HashSet<Integer> pendingIds = new HashSet<>();
    private final HashSet<Integer> visibleIds = new HashSet<>();



    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView=itemView;
    }
    /**
     * Will set text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setText2(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        // Throws if viewId is not under rootView (null view) or names a view that is not a
        // TextView.
        return this;
    }

    //通过id找到布局，如果有缓存则直接从缓存中找，没有则重新获取
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // The cache assumes the item's view hierarchy stays the same for this holder's lifetime. A
        // lookup that found nothing stores null, so the next call searches again.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) view;
    }



}
