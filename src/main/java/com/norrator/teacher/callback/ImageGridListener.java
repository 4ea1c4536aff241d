/*
 * Callback for a tap on a grid image, with the image URLs, grid and position.
 */
package com.norrator.teacher.callback;

import android.view.View;

import com.norrator.teacher.view.CustomGridview;

/**
 * gridView 点击看图
 */


public interface ImageGridListener {

       void onImageGridClick(String imgUrls,View focusHandle,CustomGridview gridView, int positoin);
}
