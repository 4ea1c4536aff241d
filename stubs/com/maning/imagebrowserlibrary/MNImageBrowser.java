// A stand-in for MNImageBrowser: collects the settings and opens MNImageBrowserActivity with them.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {

    /** The settings of the browser opened last; the engine and listeners can't travel in an Intent. */
    static ImageBrowserConfig config;

    private final Context context;
    private final ImageBrowserConfig browserConfig = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /** Each of these types has its one value here, so setting it changes nothing. */
    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType transformType) {
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType indicatorType) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean indicatorHide) {
        browserConfig.indicatorHide = indicatorHide;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        browserConfig.currentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        browserConfig.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        browserConfig.imageList = imageList;
        return this;
    }

    /**
     * This stub ignores the type, so the browser keeps the app's usual orientation. MNImageBrowser
     * sets the browser screen's orientation from it.
     */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        browserConfig.onClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(OnLongClickListener listener) {
        browserConfig.onLongClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        browserConfig.onPageChangeListener = listener;
        return this;
    }

    /**
     * Opens the browser; view is the image tapped to open it.
     */
    public void show(View view) {
        config = browserConfig;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
