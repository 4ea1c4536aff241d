package com.norrator.teacher.testt;

import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.a.b;
import com.xj.marqueeview.a.e;

public  class MultiTextBinder implements b<ItemData> {

    @Override
    public boolean a(ItemData item, int position) {
        return item.type == ItemData.ItemType.multiTextAndImage;
    }

    @Override
    public void a(e holder, ItemData item, int position) {
        ((TextView)holder.a(R.id.tv)).setText(item.title);
        ((TextView)holder.a(R.id.tv_content)).setText(item.content);
        ((ImageView)holder.a(R.id.iv)).setImageResource(item.iconRes);
    }

    @Override
    public int a() {
        return R.layout.activity_testt_multi_text;
    }
}
