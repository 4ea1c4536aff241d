package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.d_2;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HomePageResponseEntity;
import com.norrator.teacher.view.ProgressView;

import java.util.List;

/**
 * 首页进度
 */

public class HomeProgressAdapter extends b_2<HomePageResponseEntity.DataBean.CountBean,d_2>{
    public HomeProgressAdapter(@Nullable List<HomePageResponseEntity.DataBean.CountBean> data) {
        super(R.layout.item_home_page_progress, data);
    }

    @Override
    protected void a(d_2 helper, HomePageResponseEntity.DataBean.CountBean item) {
        // Rows whose helper.getPosition() is above 1 return without binding, so they keep the
        // layout's default views.
        if(helper.getPosition()<= 1){

        }else{
            return;
        }
        helper.a(R.id.tv_class_name_progress,item.getName());
        helper.a(R.id.tv_percent,item.getFullCount()+"/"+item.getYCount());
        ProgressView progressView = (ProgressView) helper.b(R.id.progressview);
        // A zero total is replaced by 1 so the progress view never gets a maximum of 0, e.g. 0/0
        // is drawn as 0 of 1.
        if(item.getYCount()==0){
            progressView.setMaxCount(1);
        }else{
            progressView.setMaxCount(item.getYCount());
        }
        progressView.setCurrentCount(item.getFullCount());
    }
}
