// A stand-in for ImageSelector's picker screen: the device's images in a grid (the camera first if asked); the chosen paths go back under "select_result".
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    public static final String SELECT_RESULT = "select_result";
    public static final String USE_CAMERA = "use_camera";
    public static final String IS_SINGLE = "is_single";
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String ONLY_TAKE_PHOTO = "only_take_photo";
    private static final int REQUEST_CAMERA = 0x10;

    private boolean useCamera;
    private boolean single;
    private int maxSelectCount;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView confirmView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        useCamera = intent.getBooleanExtra(USE_CAMERA, false);
        single = intent.getBooleanExtra(IS_SINGLE, false);
        maxSelectCount = intent.getIntExtra(MAX_SELECT_COUNT, 0);
        if (intent.getBooleanExtra(ONLY_TAKE_PHOTO, false)) {
            openCamera();
            return;
        }
        // Images load without asking for storage permission, unlike the library's picker, which
        // requests it before querying.
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        confirmView = new TextView(this);
        confirmView.setGravity(Gravity.END);
        confirmView.setPadding(32, 32, 32, 32);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnPaths(selected);
                }
            }
        });
        root.addView(confirmView);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    private void onCellClick(int position) {
        if (useCamera && position == 0) {
            openCamera();
            return;
        }
        String path = images.get(useCamera ? position - 1 : position);
        if (single) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            returnPaths(paths);
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxSelectCount <= 0 || selected.size() < maxSelectCount) {
            selected.add(path);
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        confirmView.setText(maxSelectCount > 0 ? "确定(" + selected.size() + "/" + maxSelectCount + ")" : "确定(" + selected.size() + ")");
    }

    private void openCamera() {
        // No check that a camera app exists, so startActivityForResult throws
        // ActivityNotFoundException when none does; the library checks resolveActivity first.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // With no EXTRA_OUTPUT given, the camera returns only a small thumbnail bitmap in the
        // "data" extra, and that thumbnail is what gets saved; the library has the camera write a
        // full-size image file instead.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo != null) {
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                returnPaths(paths);
                return;
            } catch (IOException e) {
                file.delete();
            }
        }
        if (getIntent().getBooleanExtra(ONLY_TAKE_PHOTO, false)) {
            finish();
        }
    }

    private void returnPaths(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(SELECT_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (useCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            if (useCamera && position == 0) {
                TextView cameraView = new TextView(ImageSelectorActivity.this);
                cameraView.setText("拍照");
                cameraView.setGravity(Gravity.CENTER);
                cameraView.setBackgroundColor(Color.DKGRAY);
                cameraView.setTextColor(Color.WHITE);
                cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return cameraView;
            }
            String path = images.get(useCamera ? position - 1 : position);
            ImageView imageView = new ImageView(ImageSelectorActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // A chosen image sits in a green frame.
            boolean chosen = selected.contains(path);
            imageView.setBackgroundColor(chosen ? Color.GREEN : Color.TRANSPARENT);
            imageView.setPadding(chosen ? 8 : 0, chosen ? 8 : 0, chosen ? 8 : 0, chosen ? 8 : 0);
            Glide.with(ImageSelectorActivity.this).load(new File(path)).into(imageView);
            return imageView;
        }
    }
}
