/*
 * Multi-type list of dynamic posts. getViewType sorts each post by its content, and three
 * providers that share one DynamicActionListener are registered to draw them.
 */
package com.norrator.teacher.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.norrator.teacher.adapter.dynamic.DynamicTextImgProvider;
import com.norrator.teacher.adapter.dynamic.DynamicTextProvider;
import com.norrator.teacher.adapter.dynamic.DynamicVideoProvider;
import com.norrator.teacher.callback.DynamicActionListener;
import com.norrator.teacher.entity.response.MyDynamicResponse;

import java.util.List;

public class DynamicMultiAdapter extends MultipleItemRvAdapter<MyDynamicResponse.DataBeanX.DataBean, BaseViewHolder> {

    private DynamicActionListener listener;

    public DynamicMultiAdapter(@Nullable List<MyDynamicResponse.DataBeanX.DataBean> data,
                               DynamicActionListener listener) {
        super(data);
        // The listener is stored before finishInitialize because registerItemProvider hands it to
        // each provider.
        this.listener = listener;
        finishInitialize();
    }

    // view type: 300 with a video, 200 with images, 100 otherwise
    @Override
    protected int getViewType(MyDynamicResponse.DataBeanX.DataBean data) {
        // A video wins over images: a post with both a video url and images gets 300, while an
        // empty video url falls through to the image check.
        MyDynamicResponse.DynamicContentBean contentBean = data.getDynamic_content();
        MyDynamicResponse.VideoInfo video = contentBean.getVideo();
        List<MyDynamicResponse.ImageInfo> images = contentBean.getImg();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            return 300;
        } else {
            if (images != null && images.size() != 0) {
                return 200;
            } else {
                return 100;
            }
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new DynamicTextProvider(listener));
        mProviderDelegate.registerProvider(new DynamicTextImgProvider(listener));
        mProviderDelegate.registerProvider(new DynamicVideoProvider(listener));
    }
}
