// A stand-in for wxplayer's WxPlayer (a video renderer): hands the video to Android's VideoView, its controller laid on top.
package com.miaml.wxplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class WxPlayer extends FrameLayout {

    private final VideoView videoView;
    private WxMediaController mediaController;

    public WxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** A null path leaves nothing to play. */
    public void setVideoPath(String path) {
        if (path != null) {
            videoView.setVideoPath(path);
        }
    }

    public void setMediaController(WxMediaController mediaController) {
        if (this.mediaController != null) {
            removeView(this.mediaController);
        }
        this.mediaController = mediaController;
        mediaController.setPlayer(this);
        addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
