/*
 * Plays one video in a WxPlayer, controlled by a WxMediaController whose cover image comes from
 * the opening bundle. initData reads the "url" and "imgurl" entries and closes the screen when the
 * url is empty. initView then hands the url and controller to the player. The player is released
 * on back press, on stop and on destroy.
 */
package com.norrator.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norrator.teacher.base.BaseActivity;
import com.norrator.teacher.ebabyteacher.R;
import com.miaml.wxplayer.WxMediaController;
import com.miaml.wxplayer.WxPlayer;

public class VideoActivirty extends BaseActivity{

    private WxPlayer player;
    private WxMediaController mediaController;
    private String videoUrl;

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View parentView) {
        // Uses videoUrl and mediaController, so initData must already have set them when this
        // runs.
        player = (WxPlayer) findViewById(R.id.wx_player);
        player.setVideoPath(videoUrl);
        player.setMediaController(mediaController);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mediaController = new WxMediaController(this);
        // With no bundle, videoUrl stays null and only the controller is created.
        if (savedInstanceState!=null){
            videoUrl = savedInstanceState.getString("url");
            if (TextUtils.isEmpty(videoUrl)){
                finish();
                return;
            }
            if (!videoUrl.contains("http")){
                videoUrl = "http://"+ videoUrl;
            }
            String videoImg = savedInstanceState.getString("imgurl");
            mediaController.setCoverImage(videoImg);
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_activirty;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.release();
        }
    }
    @Override
    protected void onStop() {
        // Release runs in each of onStop, onBackPressed and onDestroy, so leaving the screen by
        // any of these frees the player.
        super.onStop();
        if (null != player) {
            player.release();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (null != player) {
            player.release();
        }
    }

}
