/*
 * Base for list adapters whose subclasses supply a layout id and bind one row through a
 * ViewHolder. getView reuses a recycled row when it carries a holder tag and otherwise inflates a
 * new one. The holder caches child lookups by id, so each child is searched once per row view.
 */
package com.norrator.teacher.weekcalendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView通用的Adapter
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List items;
    protected Context context;

    protected BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        // Works on a copy, so later changes to the caller's list are not seen; null becomes an
        // empty list.
        this.items = items == null ? new ArrayList() : new ArrayList<>(items);
    }

    public abstract int getLayoutId();

    public abstract View getItemView(int position, View view, ViewHolder holder);

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end yield null, while a negative position still throws.
        if (i >= items.size()) return null;
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, getLayoutId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else if (convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, getLayoutId(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return getItemView(position, convertView, holder);
    }

    public class ViewHolder {
        private View itemView;
        /**
         * Child views already found, keyed by id.
         */
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The cast is unchecked, so a wrong target type fails with ClassCastException at the
         * caller. A null lookup is stored too, but reads back like a miss and is searched again.
         */
        public <T extends View> T findView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }

    }
}
