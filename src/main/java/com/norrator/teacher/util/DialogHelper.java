/*
 * Keeps one shared helper that owns at most one current Dialog and one loading dialog. showDialog
 * closes the current dialog, builds an AlertDialog around the caller's view and returns the
 * helper, so setFullWidth or setCancelable can adjust it after it is shown. showImageBrowser opens
 * an image viewer whose long-press leads to showSaveDialog. showSaveDialog stores its bottom sheet
 * in the same dialog field and writes the pressed image to external storage. All state lives in
 * the one instance, so each call acts on whatever dialog was stored last.
 */
package com.norrator.teacher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norrator.teacher.callback.GlideImageLoader;
import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.view.LoadingDialog;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class DialogHelper implements View.OnClickListener {

    /**
     * Created on the first getInstance call without any locking, so calls are expected on one
     * thread.
     */
    private static DialogHelper instance;
    private LoadingDialog loadingDialog;
    /**
     * 对话框
     */
    private Dialog dialog;

    private View anchorView = null;

    /**
     * 单例
     */
    private DialogHelper() {
    }
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * grevityMode 0 docks the dialog at the bottom; any other value, such as 1, centers it. style
     * is a theme resource handed to the builder.
     */
    public DialogHelper showDialog(Activity activity, int style, int grevityMode, View view) {
        dismissDialog();
        dialog = new AlertDialog.Builder(activity, style).create();
        Window window = dialog.getWindow();
        if (grevityMode == 0) {//底部
            window.setGravity(Gravity.BOTTOM);
        } else {//居中
            window.setGravity(Gravity.CENTER);
        }
        // If show or the setup after it throws, for example because the activity's window is gone,
        // the error is dropped and the unshown dialog stays in the field.
        try {
            // The view is set only after show, because AlertDialog installs its own layout the
            // first time it is shown and would cover an earlier setContentView.
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框中的输入框弹出软键盘
            dialog.setContentView(view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dlg) {
                    // Runs after dismiss returns, when the field may already hold the next dialog.
                    if (dialog != null && dialog == dlg) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
        }
        return instance;
    }


    /**
     * @return 对话框
     */
    public Dialog getDialog() {
        return dialog;
    }


    /**
     * Affects only the dialog stored now; with none stored this does nothing, so call it after
     * showDialog.
     */
    public void setCancelable(boolean cancelable){
        if(dialog!=null){
            dialog.setCancelable(cancelable);
        }
    }
    /**
     * 设置dialog全屏宽
     */
    public DialogHelper setFullWidth() {
        // Stretches the current window to full width and lets the height follow the content. With
        // no stored dialog it is a no-op, so it must follow showDialog.
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
        return instance;
    }

    /**
     * The field is cleared only when the dialog is showing; a stored dialog that is not showing
     * keeps its reference.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A new LoadingDialog replaces the field on every call. It is shown only for a live activity,
     * so a finishing activity leaves an unshown dialog stored.
     */
    public void showLoading(Activity activity) {
        loadingDialog = new LoadingDialog(activity, R.style.CustomDialog);
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Opens the browser at position within imageData, with imageView passed to the final call. The
     * long-press listener opens the save dialog for the image it reports. The other two listeners
     * do nothing.
     */
    public void showImageBrowser(Activity activity, int position, ArrayList<String> imageData, ImageView imageView) {
        ImageBrowserConfig.TransformType transformer = ImageBrowserConfig.TransformType.Transform_Default;
        ImageBrowserConfig.IndicatorType indicatorStyle = ImageBrowserConfig.IndicatorType.Indicator_Number;
        ImageBrowserConfig.ScreenOrientationType screenOrientation = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
        // Fixed browser settings: default page transform, a visible number indicator, Glide
        // loading, and the caller's list opened at position.
        MNImageBrowser.with(activity)
                .setTransformType(transformer)
                .setIndicatorType(indicatorStyle)
                .setIndicatorHide(false)
                .setCurrentPosition(position)
                .setImageEngine(new GlideImageLoader())
                .setImageList(imageData)
                .setScreenOrientationType(screenOrientation)
                .setOnClickListener(new com.maning.imagebrowserlibrary.listeners.OnClickListener() {
                    @Override
                    public void onClick(FragmentActivity context, ImageView imageView, int pos, String imageUrl) {

                    }
                })
                .setOnLongClickListener(new com.maning.imagebrowserlibrary.listeners.OnLongClickListener() {
                    @Override
                    public void onLongClick(FragmentActivity context, ImageView imageView, int pos, String imageUrl) {
                        // The browser's own activity and page view are passed on, so the saved
                        // picture is whatever that view is drawing.
                        showSaveDialog(context, R.layout.dialog_save_picture, imageView);
                    }
                })
                .setOnPageChangeListener(new com.maning.imagebrowserlibrary.listeners.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {

                    }
                })
                .show(imageView);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Shows layoutId as a bottom sheet as wide as the display. The layout root must be a
     * LinearLayout holding tv_save_img and tv_no_save. The new dialog goes into the shared field,
     * replacing its reference without dismissing what was there.
     */
    public void showSaveDialog(final Activity activity, int layoutId, final ImageView imageView) {
        dialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(activity)
                .inflate(layoutId, null);
        dialog.show();
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // Both measure specs of 0 mean UNSPECIFIED, so the measured height is the content's
        // natural height, which becomes the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        root.findViewById(R.id.tv_save_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                imageView.buildDrawingCache(true);
                // The view's drawing cache gives a bitmap of what it currently shows. BitmapSaver
                // writes it under the external storage root, named by the current millisecond
                // count followed by test.png.
                imageView.buildDrawingCache();
                Bitmap bitmap = imageView.getDrawingCache();
                String path = System.currentTimeMillis() + "/test.png";
                Environment.getExternalStorageDirectory();
                boolean result = BitmapSaver.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "test.png");
                // Turns the cache off again after saving; the toast reports BitmapSaver's boolean
                // result.
                imageView.setDrawingCacheEnabled(false);
                if (result) {
                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        root.findViewById(R.id.tv_no_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The listener parameter is dialog1, so dialog here is the shared field. Dismissing this
        // sheet nulls whichever dialog the field holds at that moment.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                if (dialog != null) {
                    dialog = null;
                }
            }
        });
    }
}
