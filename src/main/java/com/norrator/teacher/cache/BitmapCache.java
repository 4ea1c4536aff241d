/*
 * Fills the external cache's thumb folder with image files, one per url, on one background thread.
 * init copies the url list and queues one job that creates the folder, skips non-http and
 * already-present urls, and calls download for the rest. download streams each body into a .tmp
 * file and renames it to the hashKeyForDisk name. getInstance hands out one shared instance, so
 * every caller feeds the same worker queue.
 */
package com.norrator.teacher.cache;

import android.content.Context;

import com.norrator.teacher.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images into the external cache's thumb/ folder, one file per url named
 * "<hashKeyForDisk(url)>.0" (the layout of a disk LRU cache entry), so they can be uploaded again
 * as files. Urls already there are not fetched again.
 */
public class BitmapCache {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile BitmapCache instance;
    // One worker, so a url handed in by several init calls is fetched once.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BitmapCache() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from building two instances.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the downloads on the background worker and returns at once.
     */
    public void init(Context context, List<String> urls) {
        File cacheDir = context.getExternalCacheDir();
        // Without external storage or urls nothing is queued and no folder is made.
        if (cacheDir == null || urls == null) {
            return;
        }
        final File thumbDir = new File(cacheDir, "thumb");
        // Copied now, so changes the caller makes to its list after init returns do not reach the
        // queued job.
        final List<String> toFetch = new ArrayList<>(urls);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Made on the worker, not the calling thread; if the folder can't be made, the
                // whole batch is dropped.
                if (!thumbDir.exists() && !thumbDir.mkdirs()) {
                    return;
                }
                for (String url : toFetch) {
                    // Nulls and anything not starting with "http" (for example a local path) are
                    // skipped. "https" urls also pass this test.
                    if (url == null || !url.startsWith("http")) {
                        continue;
                    }
                    // Same url, same name: the existence check makes a second init for that url a
                    // no-op once its file is in place.
                    File target = new File(thumbDir, hashKeyForDisk(url) + ".0");
                    if (!target.exists()) {
                        download(url, target);
                    }
                }
            }
        });
    }

    private void download(String url, File target) {
        // The body goes to "<name>.0.tmp" first, so a half-written download never sits under the
        // final name that the existence check in init looks for.
        File part = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 10 s between reads, so a stalled server ends in an IOException
            // instead of blocking the single worker for good.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200, redirects included, leaves no file, so the url is tried again on
            // the next init.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            // If the rename fails the temp file is removed, so no .tmp files build up.
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (IOException e) {
            LogUtils.log("BitmapCache download failed " + url + " " + e);
            // An IOException mid-stream drops the partial temp file; the exception is logged, not
            // rethrown, so the loop goes on to the next url.
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * MD5 of the url in hex, or its hashCode when MD5 is not there.
     */
    public String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // MD5 gives 16 bytes, so the key is always 32 hex characters.
            for (byte b : bytes) {
                // Masking with 0xFF turns a negative byte into 0..255: byte -1 gives "ff", not
                // "ffffffff".
                String hex = Integer.toHexString(0xFF & b);
                // Pads one-digit values: byte 10 gives "a", written as "0a", so every byte takes
                // two characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // The fallback is a signed decimal such as "-1234567", so its names differ in form
            // from the hex names.
            return String.valueOf(key.hashCode());
        }
    }
}
