/*
 * Binds each notice recipient into a row with the user name and an avatar loaded by Glide. The
 * avatar address is the item's head_portrait appended to a fixed server base address, and the load
 * uses the application context.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.base.MyAppLication;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.NoticeObjectresponseEntity;

import java.util.List;

public class NoticeObjectAdapter extends BaseQuickAdapter<NoticeObjectresponseEntity.DataBean,BaseViewHolder> {

    public NoticeObjectAdapter(@Nullable List<NoticeObjectresponseEntity.DataBean> data) {
        super(R.layout.item_notice_object, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeObjectresponseEntity.DataBean item) {
        helper.setText(R.id.tv_notice_object_name,item.getUser_name());
        ImageView img = (ImageView) helper.getView(R.id.img_notice_object_head);
        //加载图片
        RequestOptions options =RequestOptions.fitCenterTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // With the application context, the request is tied to the app's lifetime rather than to
        // the hosting screen.
        Glide.with(MyAppLication.getAppContext()).load("https://api.kindergarten.example/" + item.getHead_portrait()).apply(options).into(img);

    }
}
