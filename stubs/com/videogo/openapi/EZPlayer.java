// A stand-in for the EZVIZ EZOpenSDK live player: no camera stream can be had, so starting and stopping only succeed.
package com.videogo.openapi;

public class EZPlayer {

    /**
     * Always true with no stream, unlike the real player.
     */
    public boolean startRealPlay() {
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    public void release() {
    }
}
