/*
 * Plays a live camera stream whose settings come from the private SharedPreferences file "url":
 * serial, camera number, access token, snapshot URL and title. initData reads them and starts
 * playback, both on create and again on restart. onStop stops the handler loop and releases
 * PlayerManager, and that order pairs with initData restarting both. Clicking the back or close
 * view finishes the activity.
 */
package com.norrator.teacher.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.norrator.teacher.ebabyteacher.R;
import com.norrator.teacher.ezvideopalyer.ClarityDialog;
import com.norrator.teacher.ezvideopalyer.ClarityGroup;
import com.norrator.teacher.ezvideopalyer.EZTxVideoPlayerController;
import com.norrator.teacher.ezvideopalyer.EZVideoPlayer;
import com.norrator.teacher.ezvideopalyer.PlayerEvent;
import com.norrator.teacher.ezvideopalyer.PlayerManager;
import com.norrator.teacher.util.LogUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class PlayVideoActivity extends AppCompatActivity implements View.OnClickListener, ClarityDialog.VideoPlayerListener {

    private EZVideoPlayer videoPlayer;
    private String accessToken;
    private List<ClarityGroup> cameraList;
    private EZTxVideoPlayerController playerController;
    private String serialNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoPlayer = (EZVideoPlayer) findViewById(R.id.nice_video_player_public);
        videoPlayer.setPlayerType(222);
        playerController = new EZTxVideoPlayerController(this);
        videoPlayer.setVipTyoe(1);
        videoPlayer.setController(playerController);
        // Both views share this listener, and onClick finishes the activity whichever one is
        // clicked.
        playerController.backView.setOnClickListener(this);
        playerController.closeView.setOnClickListener(this);
        initData();
    }

    private void initData() {
        LogUtils.log("initData");
        // Missing keys fall back to 0 for the camera number and "" for the strings.
        SharedPreferences snapLivePace = getSharedPreferences("url", Context.MODE_PRIVATE);
        int camera_no = snapLivePace.getInt("realCameraNo", 0);
        String realSerial = snapLivePace.getString("realSerial", "");
        String snapUrl = snapLivePace.getString("snapUrl", "");
        accessToken = snapLivePace.getString("accessToken", "");
        String titleName = snapLivePace.getString("titleName", "");
        playerController.setClarityList(cameraList, this);
        serialNumber = realSerial;
        Glide.with(this).load(snapUrl).apply(playerController.getOptions());
        playerController.setTitle(titleName);
        // Without a serial the activity finishes without playing.
        if (!TextUtils.isEmpty(serialNumber)) {
            LogUtils.log("serial=" + serialNumber + "cameraNo=" + camera_no);
            // Stops the player before play so that a replay after onRestart does not overlap the
            // earlier stream.
            videoPlayer.stop();
            videoPlayer.play(serialNumber, camera_no, accessToken);
            // Starts the 15-second handler loop.
            handler.sendEmptyMessage(0);
        } else {
            finish();
        }


    }


    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing every pending message ends the handler loop; initData restarts it when the
        // activity comes back.
        handler.removeCallbacksAndMessages(null);
        PlayerManager.getInstance().release();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays the camera again and restarts the message loop that onStop ended.
        initData();
    }

    @Override
    public void onSelected(PlayerEvent event) {
        String url = event.getUrl();
        String title = event.getTitle();
        serialNumber = event.getSerial();
        Glide.with(this).load(url).apply(playerController.getOptions());
        playerController.setTitle(title);
    }

    @Override
    public void onClose() {

    }

    /**
     * Message 0 drops any queued 0 and posts itself again after 15000 ms, so only one is ever
     * pending. Message 1 ends the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils.log("msg.what" + msg.what);
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, 15000);
                    break;
                case 1:
                    removeMessages(0);
                    break;
            }
        }
    };
}
