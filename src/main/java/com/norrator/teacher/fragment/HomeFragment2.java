/*
 * Hosts three child tabs (notices, private messages and group messages) in one container, and
 * shows a dot while private conversations have unread messages. initView styles the tabs, shows
 * the notice tab through switchTab(0), wires the clicks and registers the unread observer. Each
 * tab click goes through switchTab, which looks up children already restored by tag, hides every
 * known child and then adds or shows only the chosen one. When the hidden state changes, the
 * message list is refreshed, and a push marker in the arguments sends the user back to the notice
 * tab.
 */
package com.norrator.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.base.BaseFragment;
import com.norrator.teacher.chat.ConversationAdapter;
import com.norrator.teacher.ebabyteacher.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {


    /**
     * Tab labels whose text colour and background are switched by setSelectedTab and
     * setUnselectedTab.
     */
    private TextView tvNotice;
    private TextView tvMessage;
    private TextView tvGroupMessage;

    private View chatDot;

    /**
     * Each child is null until its tab is first chosen or it is found by tag in switchTab; once
     * set it is reused and only shown or hidden.
     */
    private NoticeFragment noticeFragment;
    private MessageFragment messageFragment;
    private GroupMessageFragment groupFragment;//群组

    private ConversationAdapter chatHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {

        chatDot = view.findViewById(R.id.tv_chat_dot);
        chatHelper = new ConversationAdapter(RongContext.getInstance());


        tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvGroupMessage = (TextView) view.findViewById(R.id.tv_group_message);


        setSelectedTab(tvNotice);
        switchTab(0);

        tvNotice.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvGroupMessage.setOnClickListener(this);

        // Only PRIVATE conversations are observed, so unread group messages never affect the dot;
        // a count of 0 hides it and any other count shows it.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                if (i == 0) {
                    chatDot.setVisibility(View.GONE);
                } else {
                    chatDot.setVisibility(View.VISIBLE);
                }
            }
        }, Conversation.ConversationType.PRIVATE);

    }


    /**
     * The notice tab gets its own background shape and every other tab gets the chat shape, so a
     * new tab needs a branch here if it should look different.
     */
    public void setSelectedTab(TextView tab) {
        tab.setTextColor(getResources().getColor(R.color.white));
        if (tab.getId() == R.id.tv_notice) {
            tab.setBackgroundResource(R.drawable.shape_message_notice_tab);
        } else {
            tab.setBackgroundResource(R.drawable.shape_message_chat_tab);
        }
    }

    /**
     * Clearing the background removes the selected shape, so only the selected tab has a
     * background.
     */
    public void setUnselectedTab(TextView tab) {
        tab.setTextColor(getResources().getColor(R.color.textColor16));
        tab.setBackground(null);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Runs on both hide and show. The message list is refreshed only after the message tab has
     * been opened at least once. The arguments are not cleared here, so while they carry
     * "noticeId" or "push" every change of hidden state returns to the notice tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (messageFragment != null && messageFragment.messageList != null) {
            messageFragment.messageList.refresh();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            String push = bundle.getString("push");
            if (!TextUtils.isEmpty(push) && (push.equals("noticeId") || push.equals("push"))) {
                switchTab(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Maps each tab id to the index used by switchTab: notices 0, messages 1, groups 2.
        switch (view.getId()) {
            case R.id.tv_group_message:
                switchTab(2);
                break;
            case R.id.tv_message:
                switchTab(1);
                break;
            case R.id.tv_notice:
                switchTab(0);
                break;
        }
    }

    private void switchTab(int tabIndex) {
        // Children go into this fragment's own manager, which restores them with it after the
        // activity is recreated; the restored ones are taken up again by their tags.
        FragmentManager fm = getChildFragmentManager();
        if (noticeFragment == null) noticeFragment = (NoticeFragment) fm.findFragmentByTag("notice");
        if (messageFragment == null) messageFragment = (MessageFragment) fm.findFragmentByTag("message");
        if (groupFragment == null) groupFragment = (GroupMessageFragment) fm.findFragmentByTag("group");
        // All known children are hidden in the same transaction that shows the chosen one. If the
        // chosen child already exists, its show cancels that hide, so exactly one child is visible
        // after the commit. An index outside 0 to 2 leaves every child hidden and the tab styles
        // unchanged.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (tabIndex) {
            case 0:
                setSelectedTab(tvNotice);
                setUnselectedTab(tvMessage);
                setUnselectedTab(tvGroupMessage);
                // The first selection adds the child with its tag. Without the tag, the lookup
                // above could not find it after the activity is recreated, and a second copy would
                // be added.
                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();
                    transaction.add(R.id.lay_container_message, noticeFragment, "notice");
                } else {
                    transaction.show(noticeFragment);
                }
                break;
            case 1:
                setSelectedTab(tvMessage);
                setUnselectedTab(tvNotice);
                setUnselectedTab(tvGroupMessage);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.lay_container_message, messageFragment, "message");
                } else {
                    transaction.show(messageFragment);
                }
                break;
            case 2:
                setSelectedTab(tvGroupMessage);
                setUnselectedTab(tvMessage);
                setUnselectedTab(tvNotice);
                if (groupFragment == null) {
                    groupFragment = new GroupMessageFragment();
                    transaction.add(R.id.lay_container_message, groupFragment, "group");
                } else {
                    transaction.show(groupFragment);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction, so the child views appear on a later pass of the main
        // thread rather than inside this call.
        transaction.commit();
    }

    /**
     * Children that are still null were never added, so they are skipped; hiding them would fail.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (groupFragment != null) {
            transaction.hide(groupFragment);
        }
    }
}
