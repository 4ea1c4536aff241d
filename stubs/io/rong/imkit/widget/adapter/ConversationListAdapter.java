// Stand-in for RongCloud IMKit's ConversationListAdapter: one row per conversation, showing its title.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends ArrayAdapter<Conversation> {
    public ConversationListAdapter(Context context) {
        // Rows here are plain title text, while RongCloud's rows also show a portrait and an
        // unread count.
        super(context, android.R.layout.simple_list_item_1);
    }
}
