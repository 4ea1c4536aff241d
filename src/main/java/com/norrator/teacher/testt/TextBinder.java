/*
 * Draws text items, reusing the TextAdapter row layout and showing only the title, without content
 * or icon.
 */
package com.norrator.teacher.testt;

import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.base.ItemViewDelegate;
import com.xj.marqueeview.base.ViewHolder;

public class TextBinder implements ItemViewDelegate<ItemData> {

    @Override
    public boolean isForViewType(ItemData item, int position) {
        // This also matches the default type, so an ItemData whose type is never set is drawn
        // here.
        return item.type == ItemData.ItemType.text;
    }

    @Override
    public void convert(ViewHolder holder, ItemData item, int position) {
        ((TextView)holder.getView(R.id.textView_item)).setText(item.title);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.activity_testt_item1;
    }
}
