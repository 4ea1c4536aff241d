/*
 * Binds each notice into a message card with its subject, formatted publish time, content,
 * publisher and unread count. Taps on the unread label are registered as a child click, so the
 * hosting screen can react to that label apart from the whole row.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoticeResponseEntity;
import com.norrator.teacher.timeselector.util.DateUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeResponseEntity.DataBeanX.DataBean, BaseViewHolder> {

    public NoticeAdapter( @Nullable List<NoticeResponseEntity.DataBeanX.DataBean> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeResponseEntity.DataBeanX.DataBean item) {
        helper.addOnClickListener(R.id.tv_not_read);


        String subject = item.getSubject();
        helper.setText(R.id.tv_notice_tyep, subject==null?"":subject);

        int time = item.getPubtime();
        String date = DateUtils.formatDate(time);
        helper.setText(R.id.tv_notice_time, date==null?"":date);

        String content = item.getContent();
        helper.setText(R.id.tv_notice_content_message, content==null?"":content);

        String user_name = item.getUser_name();
        // A null user name leaves the publisher view empty instead of showing the label alone.
        helper.setText(R.id.tv_publisher, user_name==null?"":"发布人 "+user_name);


        int no_read = item.getNo_read();

        // E.g. an unread count of 5 shows "未读 5人".
        helper.setText(R.id.tv_not_read, "未读 " + no_read + "人");


    }
}
