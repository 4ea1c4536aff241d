package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.a.a.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.adapter2.BaseViewHolder;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.HistoryMettingResponseEntity;

import java.util.List;

/**
 * Meeting participant rows. The caller supplies the layout, which must contain
 * img_metting_people_head and tv_metting_people_name.
 */
public class MeetingPeopleAdapter extends BaseQuickAdapter<HistoryMettingResponseEntity.DataBeanX.DataBean.ParticipateMsgBean,BaseViewHolder> {

    public MeetingPeopleAdapter(int layoutResId,@Nullable List<HistoryMettingResponseEntity.DataBeanX.DataBean.ParticipateMsgBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryMettingResponseEntity.DataBeanX.DataBean.ParticipateMsgBean item) {
       ImageView headView=(ImageView) helper.getView(R.id.img_metting_people_head);

      com.a.a.g.d options = com.a.a.g.d.a().b(com.a.a.c.b.h.b).a(true);
        // The portrait path is appended to a fixed server prefix, so it must be relative. A null
        // path becomes the text "null".
        c_2.b(MyAppLication.getAppContext()).a("https://api.school.example/"+item.getHead_portrait()).a(options).a(headView);
        helper.setText(R.id.tv_metting_people_name,item.getUser_name());

    }
}
