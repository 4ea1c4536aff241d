package com.norrator.teacher.testt;

import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.a.b;
import com.xj.marqueeview.a.e;

public class TextBinder implements b<ItemData> {

    @Override
    public boolean a(ItemData item, int position) {
        return item.type == ItemData.ItemType.text;
    }

    @Override
    public void a(e holder, ItemData item, int position) {
        ((TextView)holder.a(R.id.textView_item)).setText(item.title);
    }

    @Override
    public int a() {
        return R.layout.activity_testt_item1;
    }
}
