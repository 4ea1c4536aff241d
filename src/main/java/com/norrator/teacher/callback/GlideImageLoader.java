/*
 * Image engine for the image browser library. It logs the path, then loads it with Glide into the
 * given ImageView, scaled fit-center.
 */
package com.norrator.teacher.callback;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norrator.teacher.util.LogUtils;
import com.maning.imagebrowserlibrary.ImageEngine;

/**
 * 预览图片加载
 */

public class GlideImageLoader  implements ImageEngine {
    @Override
    public void loadImage(Context context, String path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        LogUtils.log("url,"+path);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
