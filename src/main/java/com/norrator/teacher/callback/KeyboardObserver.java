/*
 * Detects the soft keyboard by watching the height of the window's visible frame on every global
 * layout pass of the activity's decor view. The first pass records a baseline. After that, a drop
 * of more than 200 pixels reports shown and a rise of more than 200 reports hidden, each with the
 * size of the change, and either one moves the baseline. Smaller changes are ignored and leave the
 * baseline where it was.
 */
package com.norrator.teacher.callback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardObserver {
    private View decorView;

    private KeyboardStateListener listener;

    public interface KeyboardStateListener {
        public void onKeyboardShown(int height);
        public void onKeyboardHidden(int height);
    }

    /**
     * Last accepted visible height; 0 means nothing has been measured yet.
     */
    int visibleHeight;

    public KeyboardObserver(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int vHeight = r.height();
                        if (visibleHeight == 0) {
                            visibleHeight = vHeight;
                            return;
                        }
                        if (visibleHeight == vHeight) {
                            return;
                        }
                        // 可见高度变化超过200视为键盘弹出或收起
                        if (visibleHeight - vHeight > 200) {
                            if (null != listener) {
                                listener.onKeyboardShown(visibleHeight - vHeight);
                            }
                            visibleHeight = vHeight;
                            return;
                        }
                        if (vHeight - visibleHeight > 200) {
                            if (null != listener) {
                                listener.onKeyboardHidden(vHeight - visibleHeight);
                            }
                            visibleHeight = vHeight;
                            return;
                        }
                    }
                });
    }

    private void setListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    /**
     * The only way to set a listener, since setListener is private. The observer is not returned
     * and stays reachable through the layout listener it registered.
     */
    public static void attach(Activity activity, KeyboardStateListener listener) {
        new KeyboardObserver(activity).setListener(listener);
    }
}
