/*
 * Subclasses the chat kit's ConversationListAdapter without changing any behaviour; the
 * constructor only passes the context up.
 */
package com.norrator.teacher.chat;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The app's conversation list adapter, handed to the chat kit's ConversationListFragment.
 */
public class ConversationAdapter extends ConversationListAdapter {
    public ConversationAdapter(Context context) {
        super(context);
    }
}
