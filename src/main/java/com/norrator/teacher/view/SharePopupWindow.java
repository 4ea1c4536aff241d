/*
 * Shows a focusable, fixed-size popup built from the popuwindow_weixin layout, whose two option
 * rows both report clicks to the listener the caller passes in. The constructor stores that
 * listener before initView runs, because initView attaches it to the rows.
 */
package com.norrator.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrator.teacher.ebabyteacher.R;

public class SharePopupWindow extends PopupWindow {

	private Context context;
	private LinearLayout zhuLayout, zhexianLayout;
	private View rootView;
	private View.OnClickListener clickListener;
	
	public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        // Assigned before initView, which hands it to both rows.
        this.clickListener = itemsOnClick;
        initView();
    }


    private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //得到加载view
        rootView = inflater.inflate(R.layout.popuwindow_weixin, null);

        // Both casts require these ids to be LinearLayouts in the inflated layout, or a
        // ClassCastException follows.
        zhuLayout = (LinearLayout) rootView.findViewById(R.id.zhu_layout);
        zhexianLayout = (LinearLayout) rootView.findViewById(R.id.zhexian_layout);
        
        //设置按钮监听
        zhuLayout.setOnClickListener(clickListener);
        zhexianLayout.setOnClickListener(clickListener);

        //设置弹出窗体的布局
        this.setContentView(rootView);
        //设置弹出窗体的宽和高
        this.setAnimationStyle(R.style.AnimBottom);
        // When the soft keyboard opens, the window content is resized rather than covered.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Width and height are raw pixels, not scaled for screen density.
        this.setWidth(300);
        this.setHeight(280);

        //设置弹出窗体可点击
        this.setFocusable(true);

        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
	}
}
