package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.a.a.c.b.h;
import com.a.a.c_2;
import com.a.a.g.d;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.d_2;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoticeObjectresponseEntity;

import java.util.List;

public class NoticeObjectAdapter extends b_2<NoticeObjectresponseEntity.DataBean,d_2> {

    public NoticeObjectAdapter(@Nullable List<NoticeObjectresponseEntity.DataBean> data) {
        super(R.layout.item_notice_object, data);
    }

    @Override
    protected void a(d_2 helper, NoticeObjectresponseEntity.DataBean item) {
        helper.a(R.id.tv_notice_object_name,item.getUser_name());
        ImageView img = (ImageView) helper.b(R.id.img_notice_object_head);
        //加载图片
        d options =d.a()
                .b(h.b)
                .a(true);
        // The head portrait is a path relative to the fixed base address. The options built just
        // above apply to this load.
        c_2.b(MyAppLication.getAppContext()).a("https://api.kindergarten.example/" + item.getHead_portrait()).a(options).a(img);

    }
}
