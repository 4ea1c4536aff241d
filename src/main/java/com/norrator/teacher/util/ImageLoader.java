package com.norrator.teacher.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.c_2;
import com.norrator.teacher.base.MyAppLication;
import com.miaml.wxplayer.DensityUtils;

/**
 * Image loading helpers. Urls that do not contain "http" are treated as relative and get a fixed
 * base address prepended.
 */
public class ImageLoader {

    public static void loadImage(ImageView imageView, String url, int errorPlaceHolder) {
        com.a.a.g.d options = com.a.a.g.d
                .a()
                .b(com.a.a.c.b.h.a)//磁盘缓存策略
                .a(errorPlaceHolder)
                .a(true);
        // A null or empty url returns before any request, so the view keeps its current image and
        // the error placeholder is not applied.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This is a contains check, not a prefix check: a url with "http" anywhere in it is used
        // unchanged.
        if (url.contains("http")) {
            c_2.b(MyAppLication.getAppContext())
                    .a(url)
                    .a(options)
                    .a(imageView);
        } else {
            c_2.b(MyAppLication.getAppContext())
                    .a("https://api.school.example/" + url)
                    .a(options)
                    .a(imageView);
        }
    }

    /**
     * Same url handling as loadImage, but with the other disk cache option and the view's own
     * context.
     */
    public static void loadImageCached(final ImageView imageView, final String url, final int errorPlaceHolder) {

        com.a.a.g.d options = new com.a.a.g.d()
                .b(com.a.a.c.b.h.d)//磁盘缓存策略
                .a(errorPlaceHolder)
                .a(true);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                c_2.b(imageView.getContext()).a(url).a(options).a(imageView);
            } else {
                c_2.b(imageView.getContext()).a("https://api.school.example/" + url).a(options).a(imageView);
            }
        }
    }

    /**
     * The base address is always prepended, even to full http urls. The view's parent is expected
     * to be a LinearLayout, because LinearLayout params are set on the view.
     */
    public static void loadAdaptiveBitmap(final ImageView imageView, final String url, final int errorPlaceHolder) {
        com.a.a.g.d options = new com.a.a.g.d()
                .b(com.a.a.c.b.h.a)//磁盘缓存策略
                .a(errorPlaceHolder)
                .a(true);
        c_2.b(MyAppLication.getAppContext()).g()
                .a(options)
                .a("https://api.school.example/" + url)
                .a(new com.a.a.g.a.f<Bitmap>() {
                    @Override
                    public void a(Bitmap bitmap, com.a.a.g.b.b<? super Bitmap> transition) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only a strictly wider bitmap gets the 290x215 dp box. For example,
                        // 400x300 goes landscape, while 300x300 and 300x400 get 215x290 dp.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            params.width = DensityUtils.dpToPx(MyAppLication.getAppContext(), 290);
                            params.height = DensityUtils.dpToPx(MyAppLication.getAppContext(), 215);
                        } else {
                            params.width = DensityUtils.dpToPx(MyAppLication.getAppContext(), 215);
                            params.height = DensityUtils.dpToPx(MyAppLication.getAppContext(), 290);
                        }
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * @param imageView ImageView显示
     * @param url       图片url
     */
    public static void loadImageDiskCache(ImageView imageView, String url, int errorPlaceHolder) {
        com.a.a.g.d options = com.a.a.g.d.a()
                .b(com.a.a.c.b.h.d)//磁盘缓存策略
                .a(errorPlaceHolder)
                .a(true);
        c_2.b(MyAppLication.getAppContext())
                .a(url)
                .a(options)
                .a(imageView);

    }

    /**
     * 圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadRoundedImage(final ImageView view, final String url, int errorPlaceHolder) {
        com.a.a.g.d options = com.a.a.g.d.a(new com.a.a.c.d.a.q(15));
        options.a(errorPlaceHolder);
        c_2.b(MyAppLication.getAppContext()).a(url).a(options).a(view);
    }

    /**
     * 小圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadSmallRounded(final ImageView view, final String url) {
        com.a.a.g.d options = com.a.a.g.d.a(new com.a.a.c.d.a.q(6));
        c_2.b(view.getContext()).a(url).a(options).a(view);
    }

    /**
     * Because the radius is static, this call also resets the radius of every
     * RoundedCornersTransformation to 10 dp.
     */
    public static void loadRadiusTransformed(final ImageView imageView, final String url) {
        com.a.a.g.d options = new com.a.a.g.d();
        options.b(new RoundedCornersTransformation(imageView.getContext(), 10));
        c_2.b(imageView.getContext()).a(url).a(options).a(imageView);
    }

    /**
     * 在 url无前缀的时候，拼接前缀
     *
     * @param imageView
     * @param url
     */
    public static void loadHttpOrPrefixed(final ImageView imageView, final String url) {
        if (url.contains("http")) {
            com.a.a.g.d options = new com.a.a.g.d()
                    .b(com.a.a.c.b.h.d)//磁盘缓存策略
                    .a(true);
            c_2.b(imageView.getContext()).a(url).a(options).a(imageView);
        } else {
            c_2.b(imageView.getContext()).a("http://" + url).a(imageView);
        }
    }
}
