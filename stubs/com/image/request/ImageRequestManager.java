// A stand-in for the com.image.request image loader: hands each request on to Glide.
package com.image.request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageRequestManager {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
