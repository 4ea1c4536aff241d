/*
 * Draws multiTextAndImage items by binding the title, the content line and the icon into its own
 * layout. It is the only binder that shows content.
 */
package com.norrator.teacher.testt;

import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.base.ItemViewDelegate;
import com.xj.marqueeview.base.ViewHolder;

public  class MultiTextBinder implements ItemViewDelegate<ItemData> {

    /**
     * This matches only multiTextAndImage, so with the activity's i % 3 cycle it draws indices 2,
     * 5 and 8.
     */
    @Override
    public boolean isForViewType(ItemData item, int position) {
        return item.type == ItemData.ItemType.multiTextAndImage;
    }

    @Override
    public void convert(ViewHolder holder, ItemData item, int position) {
        ((TextView)holder.getView(R.id.tv)).setText(item.title);
        ((TextView)holder.getView(R.id.tv_content)).setText(item.content);
        ((ImageView)holder.getView(R.id.iv)).setImageResource(item.iconRes);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.activity_testt_multi_text;
    }
}
