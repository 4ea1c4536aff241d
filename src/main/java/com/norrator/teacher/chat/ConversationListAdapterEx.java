/*
 * Adds nothing to ConversationListAdapter; it exists as its own type and passes the context to the
 * parent constructor.
 */
package com.norrator.teacher.chat;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The app's conversation list adapter, handed to the chat kit's ConversationListFragment.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
