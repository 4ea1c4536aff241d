// A stand-in for TakePhoto's compressor (CompressImageImpl): scales each image down to the longest side and lowers the JPEG quality to the file size set.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jph.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CompressImageImpl implements CompressImage {

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        this.context = context;
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        if (images == null || images.isEmpty()) {
            listener.onCompressFailed(images, "no images to compress");
            return;
        }
        // This stub compresses every image on the calling thread before compress returns, and
        // calls the listener from that thread. TakePhoto's compressor does the work on a
        // background thread and posts its results back.
        for (TImage image : images) {
            try {
                image.setCompressPath(compress(image.getOriginalPath()));
            } catch (IOException e) {
                listener.onCompressFailed(images, image.getOriginalPath() + ": " + e.getMessage());
                return;
            }
        }
        listener.onCompressSuccess(images);
    }

    private String compress(String path) throws IOException {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image");
        }
        if (longSide <= config.maxPixel && source.length() <= config.maxSize) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= config.maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > config.maxPixel) {
            float scale = (float) config.maxPixel / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > config.maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File target = config.reserveRaw
                ? new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg")
                : source;
        FileOutputStream file = new FileOutputStream(target);
        try {
            out.writeTo(file);
        } finally {
            file.close();
        }
        return target.getAbsolutePath();
    }
}
