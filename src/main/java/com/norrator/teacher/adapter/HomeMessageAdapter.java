/*
 * Binds each home-page notice to a row with its subject, its content, and a label plus the
 * formatted publish time.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HomePageResponseEntity;
import com.norrator.teacher.timeselector.util.DateUtils;

import java.util.List;

/**
 * 首页消息中心
 */
public class HomeMessageAdapter extends BaseQuickAdapter<HomePageResponseEntity.DataBean.NoticeBean,BaseViewHolder> {
    public HomeMessageAdapter(@Nullable List<HomePageResponseEntity.DataBean.NoticeBean> data) {
        super(R.layout.item_home_page_message_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageResponseEntity.DataBean.NoticeBean item) {
        // String concatenation turns a null subject into the text "null".
        helper.setText(R.id.tv_mesage_title,""+item.getSubject());
        // The content is passed through unchanged.
        helper.setText(R.id.tv_messge_content,item.getContent());
        // Two lines: a fixed "最新消息" label, then the pub time passed through DateUtils.formatTime.
        helper.setText(R.id.tv_message_time,"最新消息"+"\n"+ DateUtils.formatTime(item.getPubtime()));
    }
}
