/*
 * Callbacks for the actions on one dynamic-feed item: delete, zan, video, comment and image taps.
 * The callers pass the item's id, the views involved and, for images, the tapped index along with
 * the item's image list.
 */
package com.norrator.teacher.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.adapter.MyDynamicAdapter;
import com.norrator.teacher.entity.response.MyDynamicResponse;

import java.util.List;

public interface DynamicActionListener {

    void onDeleteClick(String dynamicId,String extraKey,View tragetView);
    void onZanClick(String dynamicId,ImageView zanImg,TextView  zanView);
    void onVideoClick(String dynamicId,String videoUrl);
    void onCommentClick(String dynamicId, View targetView, MyDynamicAdapter adapter);
    void onImageClick(int tag,List<MyDynamicResponse.ImageInfo> imageInfos,View imgParent);
}
