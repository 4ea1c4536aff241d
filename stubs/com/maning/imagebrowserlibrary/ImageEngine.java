// A stand-in for MNImageBrowser's ImageEngine: the caller's loader that puts an image into a view.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
