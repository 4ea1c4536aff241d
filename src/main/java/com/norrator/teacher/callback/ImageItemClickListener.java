/*
 * Item-click handler for the image grid of one dynamic item. It finds the tapped ImageView and
 * forwards the position, the item's image list and that view to
 * DynamicActionListener.onImageClick.
 */
package com.norrator.teacher.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.entity.response.MyDynamicResponse;

import java.util.List;

public class ImageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private int tagIndex;
    private List<MyDynamicResponse.ImageInfo> imageInfos;
    private DynamicActionListener listener;

    public ImageItemClickListener( RecyclerView recyclerView,int tagIndex,List<MyDynamicResponse.ImageInfo> imageInfos,DynamicActionListener listener) {
        this.recyclerView = recyclerView;
        this.tagIndex = tagIndex;
        this.imageInfos=imageInfos;
        this.listener=listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImageView img= (ImageView) view.findViewById(R.id.img_dynamic_detail_img);
        // The call is made only while the RecyclerView's tag equals the tagIndex captured at
        // construction, so a listener whose recycler now carries another tag does nothing.
        if((int)recyclerView.getTag()==tagIndex){
            listener.onImageClick(position,imageInfos,img);
        }
    }
}
