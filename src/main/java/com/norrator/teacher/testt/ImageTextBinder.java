package com.norrator.teacher.testt;

import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.a.b;
import com.xj.marqueeview.a.e;

public  class ImageTextBinder implements b<ItemData> {

    @Override
    public boolean a(ItemData item, int position) {
        return item.type == ItemData.ItemType.imageText;
    }

    @Override
    public void a(e holder, ItemData item, int position) {
        ((TextView)holder.a(R.id.tv)).setText(item.title);
        ((ImageView)holder.a(R.id.iv)).setImageResource(item.iconRes);
    }

    @Override
    public int a() {
        return R.layout.activity_testt_image_text;
    }
}
