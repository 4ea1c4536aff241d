/*
 * Hands capture to the device camera app and returns the saved file's path to the caller. initView
 * builds an image or video capture intent, creates a target file in app-specific external storage,
 * exposes it through a FileProvider URI and starts the camera. onActivityResult checks that the
 * file exists and returns its absolute path. The activity shows only an empty view of its own and
 * finishes after the camera returns or when no camera app exists.
 */
package com.norrator.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;

import java.io.File;

/**
 * Takes a photo (extra "hairTYpe" 2) or a video (3) with the device's camera app. The result has
 * "hairTYpe" = "camera" with the photo path under "camera", or "video" with the path under "video".
 */
public class CameraActivity extends BaseActivity {
    /**
     * Read once from the extras. Only 3 means video, and every other value means photo.
     */
    private int hairType;
    /**
     * Set in initView before the camera starts, and read back in onActivityResult.
     */
    private File output;

    @Override
    public View createContentView() {
        return new View(this);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            hairType = bundle.getInt("hairTYpe");
        }
    }

    @Override
    public void initView(View rootView) {
        // Any value other than 3, including 0 when no extras were passed, takes a photo.
        boolean video = hairType == 3;
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app available, the activity finishes without setting a result, so the
        // caller sees RESULT_CANCELED.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有可用的相机");
            finish();
            return;
        }
        String dir = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        // The file is named after the current time in milliseconds plus .jpg or .mp4, under the
        // app's own Pictures or Movies directory.
        output = new File(getExternalFilesDir(dir), System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        // The authority must match a FileProvider declared as the package name plus
        // ".FileProvider", otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write its capture into the content URI that backs output.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    public void initEvents() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both RESULT_OK and an existing file, which covers a camera app that reports
        // success without writing. On cancel no result is set, so the caller gets RESULT_CANCELED.
        if (resultCode == RESULT_OK && output.exists()) {
            // The key is also stored under "hairTYpe", so the caller reads "hairTYpe" to learn
            // which extra holds the path.
            String key = hairType == 3 ? "video" : "camera";
            Intent intent = new Intent();
            intent.putExtra("hairTYpe", key);
            intent.putExtra(key, output.getAbsolutePath());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
