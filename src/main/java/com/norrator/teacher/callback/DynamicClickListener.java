/*
 * One click listener per action in a dynamic-feed row. Each constructor fills only some fields,
 * and onClick routes by the clicked view's id to the matching DynamicActionListener method: delete
 * gets dynamicId, extraKey and targetView; zan gets targetView as an ImageView plus zanView;
 * comment gets targetView and adapter; video gets videoUrl. Fields the chosen constructor leaves
 * out stay null, so an instance only suits the views whose ids match it.
 */
package com.norrator.teacher.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrator.teacher.adapter.MyDynamicAdapter;
import com.norrator.teacher.ebabyteacher.R;

/**
 * 点赞  删除
 */


public class DynamicClickListener implements  View.OnClickListener {
    private String dynamicId;
    private DynamicActionListener listener;
    private View targetView;
    private String videoUrl;
    private String extraKey;
    private int position;
    private TextView zanView;
    MyDynamicAdapter adapter;
    public DynamicClickListener(int position,String dynamicId, View targetView, String videoUrl, DynamicActionListener listener) {
        this.dynamicId = dynamicId;
        this.targetView = targetView;
        this.position=position;
        this.listener = listener;
        this.videoUrl=videoUrl;
    }

    public DynamicClickListener(String dynamicId,  View targetView,TextView zanView,DynamicActionListener listener) {
        this.dynamicId = dynamicId;
        this.targetView = targetView;
        this.zanView = zanView;
        this.listener = listener;
    }

    public DynamicClickListener(String dynamicId, String extraKey, View targetView, DynamicActionListener listener) {
        this.dynamicId = dynamicId;
        this.extraKey = extraKey;
        this.listener = listener;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches none of these cases does nothing when tapped.
        switch (v.getId()) {
            case R.id.ll_deldete_dynamic:
                listener.onDeleteClick(dynamicId, this.extraKey, this.targetView);
                break;
            case R.id.rl_dynamic_zan:
                // The cast requires targetView to be an ImageView, so zan clicks use the
                // constructor that also takes zanView.
                listener.onZanClick(dynamicId, (ImageView) this.targetView, zanView );
                break;
            case R.id.img_ping_dynamic_detail:
                listener.onCommentClick(dynamicId, this.targetView,adapter);
                break;
            case R.id.video_img:
                listener.onVideoClick(dynamicId, videoUrl);
                break;
        }
    }
}
