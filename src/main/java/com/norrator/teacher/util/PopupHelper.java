/*
 * Shows drop-down popups below an anchor view and keeps the latest one in a static field.
 * showPopup flips an arrow ImageView up while the popup is open and back down on dismiss.
 * dismissPopup closes the popup, resets window alpha to 1 and adds the dim-behind flag.
 */
package com.norrator.teacher.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrator.teacher.ebabyteacher.R;

/**
 *  popupWindow相关
 */
public class PopupHelper
{

    public static PopupWindow popupWindow = null;

    public static PopupWindow showPopup(Activity context, View view, View anchorView, final ImageView imageView){
        imageView.setBackgroundResource(R.drawable.triangle_up_empty);
        popupWindow = new PopupWindow(context);
        // Full width, content height and focusable, so the popup takes key input such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchorView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imageView.setBackgroundResource(R.drawable.triangle_down_empty);
                // dismissPopup may already have cleared the field; then only the arrow is
                // restored.
                if (popupWindow == null) {
                    return;
                }
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        return popupWindow;
    }

    /**
     * Does nothing unless a popup is stored and showing; in that case it also restores full window
     * opacity.
     */
    public static void dismissPopup(Activity activity) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f; // 0.0-1.0
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static void showPopupWithOffset(Activity context, View view, View anchorView,int offsetX,int offsetY){
        popupWindow = new PopupWindow(context);
        // Sized to its content and shifted from the anchor's lower-left corner by offsetX and
        // offsetY pixels.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchorView,offsetX,offsetY);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }
}
