/*
 * Compresses each selected image path with the TakePhoto compressor, limited to 1024 * 100 =
 * 102400 bytes and 800 pixels. On success the compressed paths are handed to the listener.
 */
package com.norrator.teacher.util;

import android.content.Context;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.TImage;
import com.norrator.teacher.callback.StringListListener;

import java.util.ArrayList;

public class PhotoPicker {

    public static void pickPhotos(Context context, final ArrayList<String> selected, final StringListListener listener) {
        final ArrayList<String> paths = new ArrayList<>();
        final ArrayList<TImage> photoList = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            // Each path is wrapped as a camera-sourced TImage, keeping the input order.
            photoList.add(TImage.of(selected.get(i), TImage.FromType.CAMERA));
        }
        //构建管理器并启动
        CompressImageImpl.of(context, new CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create(), photoList, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                //返回成功数据
                LogUtils.log(images.get(0).getCompressPath());
                for (int i = 0; i < images.size(); i++) {
                    paths.add(images.get(i).getCompressPath());
                }
                // paths receives every compressed path in the order the compressor returned them.
                listener.onLoaded(paths);
            }

            // On failure the listener is never called.
            @Override
            public void onCompressFailed(ArrayList<TImage> photos, String errorInfo) {
                //返回错误信息
            }
        }).compress();
    }
}
