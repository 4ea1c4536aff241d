/*
 * Hosts the Rong IM conversation list as a child fragment, with a custom adapter and a list URI
 * built from the app's package name, and keeps private and group conversation types. It then puts
 * a name and a portrait address for one fixed group id into Rong's group info cache, with the
 * portrait path taken from the stored login. Last, it writes a text message with no text into that
 * group's conversation as the logged-in user, and removes it by its new id once the write
 * succeeds.
 */
package com.norrator.teacher.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.LoginResponse;
import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.chat.ConversationListAdapterEx;
import com.norrator.teacher.util.AppPrefs;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class GroupMessageFragment extends BaseFragment {
    private Conversation.ConversationType[] conversationTypes;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_message;
    }

    @Override
    protected void initView(View view) {
        ConversationListFragment listFragment = new ConversationListFragment();
        // The extended adapter replaces the list fragment's default one and is built from the Rong
        // context singleton.
        ConversationListAdapterEx conversationListAdapterEx = new ConversationListAdapterEx(RongContext.getInstance());
        listFragment.setAdapter(conversationListAdapterEx);
        // The list fragment reads its settings from this URI: the conversationlist path plus a
        // query parameter named after the group type with the value false.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
        conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        listFragment.setUri(uri);
        // The child fragment manager ties the list's lifecycle to this fragment, and commit
        // schedules the add rather than running it at once.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.conversationlist, listFragment);
        transaction.commit();

        // With no stored login the portrait path is left off and only the base address is used.
        LoginResponse response = AppPrefs.getInstance().getLoginResponse();
        Group group = new Group("114a35c0bbbc11e891619962ff75373e", "name",
                Uri.parse("https://api.school-app.example/" + (response == null ? "" : response.getData().getHead_portrait())));
        RongIM.getInstance().refreshGroupInfoCache(group);

        LoginResponse loginResponse = AppPrefs.getInstance().getLoginResponse();
        if (loginResponse != null) {
            // userId stays null when no login is stored, and it is passed as the sender id of the
            // inserted message.
            userId = loginResponse.getData().getUser_id();
        }
        long timeCurrent = System.currentTimeMillis();
        TextMessage content = new TextMessage("");
        // Inserts an empty message into the group conversation and deletes it again right away
        RongIM.getInstance().insertMessage(Conversation.ConversationType.GROUP, "114a35c0bbbc11e891619962ff75373e", userId, content, timeCurrent, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback is untyped, so the result is cast to Message to read the id the
                // local store gave it.
                Message message = (Message) o;
                final int[] msgId = new int[]{message.getMessageId()};
                RongIM.getInstance().deleteMessages(msgId, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
