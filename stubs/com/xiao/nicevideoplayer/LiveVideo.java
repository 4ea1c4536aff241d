// A stand-in for nicevideoplayer's LiveVideo: one live camera (name, device serial, snapshot, online flag, channel, area type).
package com.xiao.nicevideoplayer;

import java.io.Serializable;

public class LiveVideo implements Serializable {

    private String name;
    private String serial;
    private String snapUrl;
    private int online;
    private int cameraNo;
    private String type;

    public LiveVideo(String name, String serial, String snapUrl, int online, int cameraNo, String type) {
        this.name = name;
        this.serial = serial;
        this.snapUrl = snapUrl;
        this.online = online;
        this.cameraNo = cameraNo;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSnapUrl() {
        return snapUrl;
    }

    public int getOnline() {
        return online;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }
}
