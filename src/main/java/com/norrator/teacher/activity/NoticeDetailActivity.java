/*
 * Displays one notice's subject, publication time, publisher and content. initData copies these
 * fields out of whichever of the two notice entity types was passed, and initView writes them into
 * four text views, showing missing text as empty.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.AllNotioceResponseEntity;
import com.norrator.teacher.entity.response.NoticeResponseEntity;
import com.norrator.teacher.timeselector.util.DateUtils;

/**
 * One notice in full. "noticeInfo" is an AllNotioceResponseEntity.DataBean when "noticeType" is
 * "allNotice" (notice tab), otherwise a NoticeResponseEntity.DataBeanX.DataBean (history notices).
 */
public class NoticeDetailActivity extends BaseActivity {
    private String subject;
    private String content;
    /**
     * Passed unchanged to DateUtils.formatDate, and 0 when no bundle was given.
     */
    private int pubtime;
    /**
     * Set only for history notices. It stays null for the notice tab, which leaves the publisher
     * line empty.
     */
    private String publisher;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        // Without extras all fields keep their defaults, so the screen shows empty text and
        // whatever formatDate makes of 0.
        if (bundle == null) {
            return;
        }
        // Any noticeType other than "allNotice", including a missing one, takes the history
        // branch. A noticeInfo of the other type throws ClassCastException, and a missing one
        // throws NullPointerException.
        if ("allNotice".equals(bundle.getString("noticeType"))) {
            AllNotioceResponseEntity.DataBean notice = (AllNotioceResponseEntity.DataBean) bundle.getSerializable("noticeInfo");
            subject = notice.getSubject();
            content = notice.getContent();
            pubtime = notice.getPubtime();
        } else {
            NoticeResponseEntity.DataBeanX.DataBean notice = (NoticeResponseEntity.DataBeanX.DataBean) bundle.getSerializable("noticeInfo");
            subject = notice.getSubject();
            content = notice.getContent();
            pubtime = notice.getPubtime();
            // Only this entity type supplies a publisher name.
            publisher = notice.getUser_name();
        }
    }

    /**
     * Reads the fields that initData set. A null subject or content shows as empty text, and the
     * publisher line reads "发布人 " plus the name only when a name is known.
     */
    @Override
    public void initView(View rootView) {
        ((TextView) findViewById(R.id.tv_notice_detail_subject)).setText(subject == null ? "" : subject);
        ((TextView) findViewById(R.id.tv_notice_detail_time)).setText(DateUtils.formatDate(pubtime));
        ((TextView) findViewById(R.id.tv_notice_detail_publisher)).setText(publisher == null ? "" : "发布人 " + publisher);
        ((TextView) findViewById(R.id.tv_notice_detail_content)).setText(content == null ? "" : content);
    }

    @Override
    public void initEvents() {

    }
}
