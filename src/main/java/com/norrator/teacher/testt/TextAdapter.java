package com.norrator.teacher.testt;

import android.content.Context;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.a.a;
import com.xj.marqueeview.a.e;

import java.util.List;

public class TextAdapter extends a<String> {
    public TextAdapter(Context context, List<String> list) {
        super(context, R.layout.activity_testt_item1, list);
    }

    @Override
    protected void a(e viewHolder, String item, int position) {
        ((TextView) viewHolder.a(R.id.textView_item)).setText(item);
    }
}
