// A stand-in for ImageSelector's entry point (ImageSelector.builder()): builds a pick request and opens ImageSelectorActivity.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean useCamera;
        private boolean single;
        private int maxSelectCount;
        private boolean onlyTakePhoto;

        /** Offers the camera as the first entry. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** One image only: the first tap returns it. */
        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** At most this many images; 0 or less sets no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Takes one photo with the camera instead of opening the images. */
        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        /** Opens the picker (or the camera); the paths come back under "select_result". */
        public void start(Activity activity, int requestCode) {
            // Only these four options are sent; the library's builder also offers settings such as
            // cropping and preview, which this stub lacks.
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.USE_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.IS_SINGLE, single);
            intent.putExtra(ImageSelectorActivity.MAX_SELECT_COUNT, maxSelectCount);
            intent.putExtra(ImageSelectorActivity.ONLY_TAKE_PHOTO, onlyTakePhoto);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
