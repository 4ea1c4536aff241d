package com.norrator.teacher.ezvideopalyer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

/**
 * Plays a camera's live stream through the EZOpenSDK, with its controller laid over it. Only one
 * player plays at a time: PlayerManager keeps the one that played last.
 */
public class EZVideoPlayer extends FrameLayout {

    private int playerType;
    private int vipType;
    private EZTxVideoPlayerController controller;
    private EZPlayer player;

    public EZVideoPlayer(Context context) {
        this(context, null);
    }

    public EZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setVipTyoe(int vipType) {
        this.vipType = vipType;
    }

    public void setController(EZTxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void play(String serial, int cameraNo, String accessToken) {
        PlayerManager.getInstance().setCurrentPlayer(this);
        EZOpenSDK.getInstance().setAccessToken(accessToken);
        player = EZOpenSDK.getInstance().createPlayer(serial, cameraNo);
        player.startRealPlay();
    }

    public void stop() {
        if (player != null) {
            player.stopRealPlay();
        }
    }

    public void release() {
        if (player != null) {
            player.stopRealPlay();
            player.release();
            player = null;
        }
    }
}
