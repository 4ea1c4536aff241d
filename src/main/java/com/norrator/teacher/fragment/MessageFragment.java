package com.norrator.teacher.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.chat.ConversationAdapter;
import com.norrator.teacher.ebabyteacher.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * Private chats of the message page: the chat kit's conversation list of PRIVATE conversations.
 */
public class MessageFragment extends BaseFragment {
    /**
     * HomeFragment2 refreshes it whenever the message page is shown or hidden.
     */
    public MessageList messageList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        messageList = new MessageList();
        messageList.setAdapter(new ConversationAdapter(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();
        messageList.setUri(uri);
        getChildFragmentManager().beginTransaction().add(R.id.conversationlist, messageList).commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static class MessageList extends ConversationListFragment {
        /**
         * Rebuilds the list, which reloads the conversations.
         */
        public void refresh() {
            if (isAdded()) {
                getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
            }
        }
    }
}
