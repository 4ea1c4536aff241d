/*
 * Static helpers that hand image requests to Glide. loadImage, loadImageCached and loadPicture
 * prefix a url that lacks "http", and loadFitImage always prefixes the API base address.
 * loadImageDiskCache, loadAvatar, loadLivePicture and loadVideoPicture load the url unchanged.
 * They differ in disk cache strategy, corner rounding, and whether the request is bound to the
 * application context or to the view's context.
 */
package com.norrator.teacher.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norrator.teacher.base.MyAppLication;
import com.miaml.wxplayer.DensityUtils;

public class ImageLoader {

    /**
     * A null or empty url returns before any request, so the view keeps what it showed and no
     * placeholder is set. DiskCacheStrategy.ALL stores both the source and the fitted result on
     * disk, while the memory cache is skipped.
     */
    public static void loadImage(ImageView imageView, String url, int errorPlaceHolder) {
        RequestOptions options = RequestOptions
                .fitCenterTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存策略
                .placeholder(errorPlaceHolder)
                .skipMemoryCache(true);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("http")) {
            // The application context ties the request to the app's lifetime rather than to one
            // screen.
            Glide.with(MyAppLication.getAppContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(MyAppLication.getAppContext())
                    .load("https://api.school.example/" + url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * RESOURCE keeps only the decoded, transformed result on disk. The view's context binds the
     * request to the lifecycle of its screen.
     */
    public static void loadImageCached(final ImageView imageView, final String url, final int errorPlaceHolder) {

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//磁盘缓存策略
                .placeholder(errorPlaceHolder)
                .skipMemoryCache(true);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
            } else {
                Glide.with(imageView.getContext()).load("https://api.school.example/" + url).apply(options).into(imageView);
            }
        }
    }

    /**
     * Always prefixes the base address, whatever url holds. The bitmap goes to a SimpleTarget that
     * resizes the view before setting it. It replaces the view's layout params with LinearLayout
     * ones, so the view's parent should be a LinearLayout.
     */
    public static void loadFitImage(final ImageView imageView, final String url, final int errorPlaceHolder) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存策略
                .placeholder(errorPlaceHolder)
                .skipMemoryCache(true);
        Glide.with(MyAppLication.getAppContext()).asBitmap()
                .apply(options)
                .load("https://api.school.example/" + url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only wider-than-tall images take the 290x215 dp box. A 1200x800 image
                        // does, while 800x800 and 600x900 both get 215x290 dp.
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
        // Loads url exactly as given, with no base prefix.
        RequestOptions options = RequestOptions.fitCenterTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//磁盘缓存策略
                .placeholder(errorPlaceHolder)
                .skipMemoryCache(true);
        Glide.with(MyAppLication.getAppContext())
                .load(url)
                .apply(options)
                .into(imageView);

    }

    /**
     * 圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadAvatar(final ImageView view, final String url, int errorPlaceHolder) {
        // Glide's RoundedCorners takes a radius in pixels, here 15.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
        options.placeholder(errorPlaceHolder);
        Glide.with(MyAppLication.getAppContext()).load(url).apply(options).into(view);
    }

    /**
     * 小圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadLivePicture(final ImageView view, final String url) {
        // Same rounding at 6 pixels, with no placeholder and using the view's context.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6));
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void loadVideoPicture(final ImageView imageView, final String url) {
        RequestOptions options = new RequestOptions();
        // The radius is 10 dp, which RoundedCornersTransformation turns into pixels.
        options.transform(new RoundedCornersTransformation(imageView.getContext(), 10));
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 在 url无前缀的时候，拼接前缀
     *
     * @param imageView
     * @param url
     */
    public static void loadPicture(final ImageView imageView, final String url) {
        if (url.contains("http")) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//磁盘缓存策略
                    .skipMemoryCache(true);
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load("http://" + url).into(imageView);
        }
    }
}
