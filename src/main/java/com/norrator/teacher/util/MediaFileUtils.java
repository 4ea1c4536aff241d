/*
 * Creates time-stamped media files in an "image" folder under the public Pictures directory and
 * remembers the latest one. ThumbnailTask reads a frame from a local or remote video on a
 * background thread and writes it as a JPEG through createMediaFile. It then hands the file, with
 * the ImageView and position it was started with, to the callback on the main thread.
 */
package com.norrator.teacher.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MediaFileUtils {

    /**
     * Overwritten by each successful createMediaFile, including those made by thumbnail tasks.
     */
    public static File lastFile = null;

    /**
     * type 1 gives IMG_<timestamp>.jpg, type 2 gives VID_<timestamp>.mp4, and any other value
     * gives null. Null is also returned when the folder can't be created. The stamp has one-second
     * precision, so two calls in the same second name the same file.
     */
    public static File createMediaFile(int type) {
        //在外部储存中创建所需文件目录
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image");
        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }

        File mediaFile = null;

        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName;
        //先判断文件类型是图片还是视频
        if (type == 1) {
            imageFileName = "IMG_" + timeStamp + ".jpg";
            mediaFile = new File(path.getPath() + File.separator + imageFileName);
        } else if (type == 2) {
            imageFileName = "VID_" + timeStamp + ".mp4";
            mediaFile = new File(path.getPath() + File.separator + imageFileName);
        } else {
            return null;
        }
        lastFile = mediaFile;
        return mediaFile;
    }


    public interface ThumbnailCallback {
        void onThumbnailReady(ImageView imageView, int position, File thumbnail);
    }

    public static class ThumbnailTask extends AsyncTask<String, Void, File> {
        private ThumbnailCallback callback;
        private ImageView imageView;
        private int position;

        public ThumbnailTask(ThumbnailCallback callback, ImageView imageView, int position) {
            super();
            this.callback = callback;
            this.imageView = imageView;
            this.position = position;
        }

        @Override
        protected File doInBackground(String... params) {
            //提取视频第一帧作为视频封面
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            String videoPath = params[0];
            // Remote urls use the overload that takes a header map, and a failure there is
            // swallowed; a bad local path instead throws out of the task.
            if (videoPath.startsWith("http")) {
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    retr.setDataSource(videoPath, headers);
                } catch (Exception ex) {
                }
            } else {
                //根据文件路径设置数据源
                retr.setDataSource(videoPath);
            }
            //获得第一帧图片
            Bitmap bitmap = retr.getFrameAtTime();
            File f = createMediaFile(1);
            // No file when the pictures folder can't be made; then there is no thumbnail to hand on.
            if (f == null) {
                return null;
            }
            // An existing file with the same name is removed so the new frame replaces it.
            if (f.exists()) {
                f.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(f);
                try {
                    // Quality 90 of 100. If no frame was read the bitmap is null and compress
                    // throws; that is caught, so the file is still returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                }
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Declared to throw IOException on newer platform versions.
                retr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return f;
        }

        /**
         * Runs on the main thread after doInBackground completes.
         */
        protected void onPostExecute(File f) {
            super.onPostExecute(f);
            deliverResult(f);
        }

        protected void deliverResult(File f) {
            // The callback fires only with a file; a null result, as when no folder could be made,
            // reports nothing.
            if (callback != null && f != null) {
                callback.onThumbnailReady(imageView, position, f);
            }
        }

    }

    /**
     * Starts a new task per call; with execute, tasks run one after another on AsyncTask's shared
     * serial executor.
     */
    public static void loadVideoThumbnail(ImageView imageView, int position, String mediaPath, ThumbnailCallback callback) {
        ThumbnailTask thumbnailTask = new ThumbnailTask(callback, imageView, position);
        thumbnailTask.execute(mediaPath);
    }

}
