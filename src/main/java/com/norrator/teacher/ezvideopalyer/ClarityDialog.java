package com.norrator.teacher.ezvideopalyer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cameras of the clarity list. A tap tells the listener which one was picked; leaving
 * the dialog without a pick tells it onClose.
 */
public class ClarityDialog extends Dialog {

    public interface VideoPlayerListener {
        void onSelected(PlayerEvent event);

        void onClose();
    }

    public ClarityDialog(Context context, final List<ClarityGroup> groups, final VideoPlayerListener listener) {
        super(context);
        List<String> titles = new ArrayList<>();
        for (ClarityGroup group : groups) {
            titles.add(group.getTitle());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onSelected(new PlayerEvent(groups.get(position)));
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClose();
            }
        });
        setContentView(listView);
    }
}
