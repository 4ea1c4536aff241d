/*
 * Renders live-video sections, each as a row holding a label for the area kind and a nested
 * RecyclerView of that section's videos. Every bind builds a fresh LiveLeaderAdapter for the
 * section's items and passes it this adapter's layoutType. The same type sets the nested grid to
 * two columns or one. A tap on a nested video is forwarded through OnVideoClickListener with the
 * LiveVideo at the tapped position, so the hosting screen registers one listener here rather than
 * one on each nested adapter.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.view.DrawableHelper;

import java.util.List;

/**
 * 直播中的adapter
 */

public class LiveAdapter extends BaseQuickAdapter<com.xiao.nicevideoplayer.LiveSection, BaseViewHolder> {
    /**
     * Read in every bind, so a change reaches only rows bound afterwards unless the list is
     * refreshed.
     */
    private int layoutType = 0;//布局类型：2 为两列表格，其他为单列

    public LiveAdapter(@Nullable List<com.xiao.nicevideoplayer.LiveSection> data) {
        super(R.layout.item_school_live, data);
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }



    @Override
    protected void convert(BaseViewHolder helper, com.xiao.nicevideoplayer.LiveSection item) {
        ImageView img_live = (ImageView) helper.getView(R.id.img_live);
        TextView tv_name = (TextView) helper.getView(R.id.tv_video_area);
        //是否在线
        TextView tv_is_online = (TextView) helper.getView(R.id.tv_is_online);


        // Type 1 labels the row as class and sets only the text; types 2 and 3 set an icon and
        // label it public area or kitchen. Other types leave the label and icon as they were.
        switch (item.getType()){
            case 1:
                tv_name.setText("班级");
                break;
            case 2:
                DrawableHelper.setDrawable(tv_name.getContext(),tv_name,R.drawable.live_public,0);
                tv_name.setText("公共区域");
                break;
            case 3:
                DrawableHelper.setDrawable(tv_name.getContext(),tv_name,R.drawable.live_chufang,0);
                tv_name.setText("厨房");
                break;
        }
        // The single cover image is hidden on every bind; the videos appear in the nested list
        // instead.
        img_live.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycleview_item);
        recyclerView.setVisibility(View.VISIBLE);
        LiveLeaderAdapter liveLeaderAdapter = new LiveLeaderAdapter(item.getItems());

        // Example: layoutType 2 lays the section's videos out two per row; 0 or any other value
        // gives one per row.
        if (layoutType==2){
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,1));
        }

        // Passing the same type down lets LiveLeaderAdapter choose its image view: 0 uses the
        // single-image view, any other value the picture view.
        liveLeaderAdapter.setLayoutType(layoutType);
        recyclerView.setAdapter(liveLeaderAdapter);

        liveLeaderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ba, View view, int posi) {
                if(ba!=null){
                    // The clicked adapter is the nested one, so its data list holds LiveVideo
                    // items and the cast matches.
                    com.xiao.nicevideoplayer.LiveVideo liveVideo = (com.xiao.nicevideoplayer.LiveVideo) ba.getData().get(posi);
                    //把item显示的视频信息回调过去
                    if(listener!=null){
                        listener.onVideoClick(liveVideo);
                    }
                }
            }
        });
    }

    //记录点击直播视频回调
    private OnVideoClickListener listener;

    //-------------------------状态监听-------------------------
    public interface OnVideoClickListener{
        void onVideoClick(com.xiao.nicevideoplayer.LiveVideo liveVideo);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }
}
