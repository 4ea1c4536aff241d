/*
 * Binds class progress rows that show a full-over-expected count and a ProgressView filled to the
 * full count.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HomePageResponseEntity;
import com.norrator.teacher.view.ProgressView;

import java.util.List;

/**
 * 首页进度
 */

public class HomeProgressAdapter extends BaseQuickAdapter<HomePageResponseEntity.DataBean.CountBean,BaseViewHolder>{
    public HomeProgressAdapter(@Nullable List<HomePageResponseEntity.DataBean.CountBean> data) {
        super(R.layout.item_home_page_progress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageResponseEntity.DataBean.CountBean item) {
        // Only the first two positions are bound. Later rows return before any text or progress is
        // set.
        if(helper.getPosition()<= 1){

        }else{
            return;
        }
        helper.setText(R.id.tv_class_name_progress,item.getName());
        // For example, 12 full out of 30 expected shows "12/30".
        helper.setText(R.id.tv_percent,item.getFullCount()+"/"+item.getYCount());
        ProgressView progressView = (ProgressView) helper.getView(R.id.progressview);
        // A zero expected count would give a zero maximum, so 1 is used instead. With 0 expected
        // and 0 full, the bar shows 0 of 1.
        if(item.getYCount()==0){
            progressView.setMaxCount(1);
        }else{
            progressView.setMaxCount(item.getYCount());
        }
        progressView.setCurrentCount(item.getFullCount());
    }
}
