/*
 * Holds the absolute path of an ebay/pics folder under external storage, computed once when first
 * used.
 */
package com.norrator.teacher.util;

import android.os.Environment;

import java.io.File;

public interface PicturePaths {
    String picsPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "ebay"
            + File.separator
            + "pics";
}
