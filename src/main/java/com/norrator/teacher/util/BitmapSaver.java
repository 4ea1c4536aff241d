/*
 * Writes a bitmap as a JPEG at quality 100 to the given path, then registers the file with the
 * media store and asks the media scanner to index it, returning true, or false if an IOException
 * occurs.
 */
package com.norrator.teacher.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrator.teacher.base.MyAppLication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    public static boolean saveBitmap(Bitmap bitmap, String folderAndName) {//保存文件

        File myCaptureFile = new File(folderAndName);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // Adds a copy to MediaStore with the full path as its title.
            MediaStore.Images.Media.insertImage(MyAppLication.getAppContext().getContentResolver(),
                    myCaptureFile.getAbsolutePath(), folderAndName, null);
            MyAppLication.getAppContext().
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + folderAndName)));

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
