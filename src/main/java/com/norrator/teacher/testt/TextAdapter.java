/*
 * Single-layout adapter that shows each string of a list in textView_item of activity_testt_item1.
 * The activity uses it for its list of eight names.
 */
package com.norrator.teacher.testt;

import android.content.Context;
import android.widget.TextView;

import com.norrator.teacher.ebabyteacher.R;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class TextAdapter extends CommonAdapter<String> {
    public TextAdapter(Context context, List<String> list) {
        // Every row uses the same layout, unlike the delegate-based adapter.
        super(context, R.layout.activity_testt_item1, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        ((TextView) viewHolder.getView(R.id.textView_item)).setText(item);
    }
}
