// A stand-in for TakePhoto's compressor interface (CompressImage) and its listener (CompressImage.CompressListener).
package com.jph.takephoto.compress;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

public interface CompressImage {

    /** Compresses the images, then tells the listener. */
    void compress();

    interface CompressListener {
        /** Every image compressed; each holds its compressed path. */
        void onCompressSuccess(ArrayList<TImage> images);

        /** An image could not be compressed. */
        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
