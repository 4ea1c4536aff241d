/*
 * Shows the users who have not yet read a notice, in a four-column grid. initData takes the notice
 * id and the unread count from the extras. initView shows the count in the title, binds the
 * adapter to the nonReaders list and posts the no-read request. onSuccess replaces that list's
 * contents in place.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.adapter.NoReadNoticeAdapter;
import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoReadNoticeResponseEntity;
import com.norrator.teacher.network.ApiRequests;
import com.norrator.teacher.network.NetworkRequest;
import com.norrator.teacher.util.CommonUtils;
import com.norrator.teacher.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has not read a notice yet. Extras: "noticeId" and "noread" (the count shown in the title).
 */
public class NoticeNoReadActivity extends BaseActivity {
    private String noticeId;
    /**
     * Shown exactly as passed and not recounted from the response, so the title and the grid can
     * disagree.
     */
    private int noRead;
    /**
     * Shared with the adapter, which is why onSuccess only clears and refills it.
     */
    private List<NoReadNoticeResponseEntity.DataBean> nonReaders = new ArrayList<>();
    private NoReadNoticeAdapter adapter;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_no_read;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            noticeId = bundle.getString("noticeId");
            noRead = bundle.getInt("noread");
        }
    }

    /**
     * The title uses the passed count, so a "noread" of 5 shows "未读 5人".
     */
    @Override
    public void initView(View rootView) {
        ((TextView) findViewById(R.id.tv_no_read_title)).setText("未读 " + noRead + "人");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview_no_read);
        // Lays the users out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new NoReadNoticeAdapter(nonReaders);
        recyclerView.setAdapter(adapter);
        // The request is keyed by the notice id, and its response is handled in onSuccess below.
        NetworkRequest.postJsonWithToast("notice/noReadList", ApiRequests.getInstance().tokenAndNoticeId(noticeId), this, this);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // On failure the grid keeps its current rows and a toast shows the server message.
        if (CommonUtils.isResponseOk(response)) {
            NoReadNoticeResponseEntity entity = JsonUtils.fromJson(response, NoReadNoticeResponseEntity.class);
            // Cleared and refilled rather than reassigned so the adapter built on this list sees
            // the new rows. A null data field leaves the grid empty.
            nonReaders.clear();
            if (entity.getData() != null) {
                nonReaders.addAll(entity.getData());
            }
            adapter.notifyDataSetChanged();
        } else {
            showToast(CommonUtils.getResponseMsg(response));
        }
    }
}
