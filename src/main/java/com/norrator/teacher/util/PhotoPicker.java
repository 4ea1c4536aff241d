package com.norrator.teacher.util;

import android.content.Context;

import com.norrator.teacher.callback.StringListListener;

import java.util.ArrayList;

public class PhotoPicker {

    /**
     * Every entry of selected is wrapped with the CAMERA type before the picker starts. listener
     * gets the resulting paths only from the success callback, never from the error one.
     */
    public static void pickPhotos(Context context, final ArrayList<String> selected, final StringListListener listener) {
        final ArrayList<String> paths = new ArrayList<>();
        final ArrayList<hxqm.a.f> photoList = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            photoList.add(hxqm.a.f.a(selected.get(i), hxqm.a.f.a.CAMERA));
        }
        //构建管理器并启动
        hxqm.a.c.a(context, new hxqm.a.a.a_2()
                .a(1024 * 100)
                .b(800)
                .a(true)
                .a(), photoList, new hxqm.a.b.a() {
            @Override
            public void a(ArrayList<hxqm.a.f> selected) {
                //返回成功数据
                LogUtils.log(selected.get(0).b());
                for (int i = 0; i < selected.size(); i++) {
                    paths.add(selected.get(i).b());
                }
                // paths is a new list for each call, so the caller's selected list is never
                // changed.
                listener.onLoaded(paths);
            }

            @Override
            public void a(ArrayList<hxqm.a.f> photos, String errorInfo) {
                //返回错误信息
            }
        }).a();
    }
}
