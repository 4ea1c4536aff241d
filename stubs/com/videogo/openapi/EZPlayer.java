// A stand-in for the EZVIZ EZOpenSDK live player: no camera stream can be had, so it only keeps what it plays and whether it plays.
package com.videogo.openapi;

public class EZPlayer {

    private final String deviceSerial;
    private final int cameraNo;
    private final String accessToken;
    private boolean playing;

    EZPlayer(String deviceSerial, int cameraNo, String accessToken) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.accessToken = accessToken;
    }

    public boolean startRealPlay() {
        playing = true;
        return true;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public void release() {
        playing = false;
    }
}
