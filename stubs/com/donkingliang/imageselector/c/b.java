// A stand-in for ImageSelector's entry point (used as c.b): builds a pick request and opens ImageSelectorActivity.
package com.donkingliang.imageselector.c;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class b {

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {

        private boolean useCamera;
        private boolean single;
        private int maxSelectCount;

        /** Offers the camera as the first entry. */
        public Builder b(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** One image only: the first tap returns it. */
        public Builder a(boolean single) {
            this.single = single;
            return this;
        }

        /** At most this many images; 0 or less sets no limit. */
        public Builder a(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Opens the picker; the paths come back under "select_result". */
        public void a(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity, false), requestCode);
        }

        /** Takes one photo with the camera; its path comes back under "select_result". */
        public void b(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity, true), requestCode);
        }

        private Intent intent(Activity activity, boolean onlyTakePhoto) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.USE_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.IS_SINGLE, single);
            intent.putExtra(ImageSelectorActivity.MAX_SELECT_COUNT, maxSelectCount);
            intent.putExtra(ImageSelectorActivity.ONLY_TAKE_PHOTO, onlyTakePhoto);
            return intent;
        }
    }
}
