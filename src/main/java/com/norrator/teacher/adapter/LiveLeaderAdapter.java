/*
 * Binds each live video into a tile with its name and snapshot picture. layoutType chooses between
 * two image views in the same row layout. With 0 one of them is shown and loaded by
 * ImageLoader.loadLivePicture; with any other value the other is shown and loaded by
 * loadVideoPicture. LiveAdapter sets the type before attaching this adapter.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.util.ImageLoader;
import com.norrator.teacher.util.LogUtils;

import java.util.List;

/**
 * 直播中的list展示adapter
 */

public class LiveLeaderAdapter extends BaseQuickAdapter<com.xiao.nicevideoplayer.LiveVideo,BaseViewHolder>{
    private int layoutType = 0;//0 使用单图布局，其他使用图片布局

    public LiveLeaderAdapter(@Nullable List<com.xiao.nicevideoplayer.LiveVideo> data) {
        super(R.layout.item_school_live_leader, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, com.xiao.nicevideoplayer.LiveVideo item) {
        //视频图片
        String picture = item.getSnapUrl();
        ImageView img_picture = (ImageView) helper.getView(R.id.img_video_picture);
        ImageView img_live_one = (ImageView) helper.getView(R.id.img_live_one);
        //视频标题
        String name = item.getName();
        helper.setText(R.id.tv_video_name,name);
        LogUtils.log("直播返回的图片:"+picture+";"+name);
        //加载视频图片
        if(layoutType==0){
            img_live_one.setVisibility(View.VISIBLE);
            img_picture.setVisibility(View.GONE);
            ImageLoader.loadLivePicture(img_live_one,picture);
        }else{
            img_live_one.setVisibility(View.GONE);
            img_picture.setVisibility(View.VISIBLE);
            ImageLoader.loadVideoPicture(img_picture, picture);
        }
    }

    /**
     * Read at bind time, so it must be set before the list is attached or be followed by a
     * refresh.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
