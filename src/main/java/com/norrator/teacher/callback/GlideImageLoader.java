package com.norrator.teacher.callback;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.c_2;
import com.a.a.g.d;
import com.norrator.teacher.util.LogUtils;
import com.maning.imagebrowserlibrary.a_2;

/**
 * 预览图片加载
 */

public class GlideImageLoader  implements a_2 {
    /**
     * Loads a preview image from path into imageView, logging the path before each load.
     */
    @Override
    public void a(Context context, String path, ImageView imageView) {
        d options = new d();
        options.i();
        LogUtils.log("url,"+path);
        c_2.b(context).a(path).a(options).a(imageView);
    }
}
