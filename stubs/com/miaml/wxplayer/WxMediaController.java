// A stand-in for wxplayer's WxMediaController: the cover image with a play button that starts the player.
package com.miaml.wxplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class WxMediaController extends FrameLayout {

    private final ImageView coverView;
    private WxPlayer player;

    public WxMediaController(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView playView = new TextView(context);
        playView.setText("播放");
        playView.setTextColor(Color.WHITE);
        playView.setBackgroundColor(0x99000000);
        playView.setPadding(32, 16, 32, 16);
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    setVisibility(GONE);
                    player.start();
                }
            }
        });
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void setPlayer(WxPlayer player) {
        this.player = player;
    }

    /**
     * Shows the image at path (a file or an address) as the video's cover.
     */
    public void setCoverImage(String path) {
        Glide.with(getContext()).load(path).into(coverView);
    }
}
