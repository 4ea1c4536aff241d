/*
 * Lists past meetings, showing each theme and its creation time formatted by DateUtils. The caller
 * passes in the row layout.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;
import com.norrator.teacher.timeselector.util.DateUtils;

import java.util.List;

public class MeetingHistoryAdapter extends BaseQuickAdapter<HistoryMettingResponseEntity.DataBeanX.DataBean, BaseViewHolder> {

    public MeetingHistoryAdapter(int layoutResId, @Nullable List<HistoryMettingResponseEntity.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryMettingResponseEntity.DataBeanX.DataBean item) {
        holder.setText(R.id.tv_metting_theme, item.getTheme());
        // create_time must be a decimal integer string in int range; null or any other text makes
        // Integer.valueOf throw NumberFormatException during binding.
        holder.setText(R.id.tv_metting_time, DateUtils.formatDate(Integer.valueOf(item.getCreate_time()), 3));
    }
}
