package com.norrator.teacher.ezvideopalyer;

/**
 * One camera the player can switch to: its name, device serial and snapshot address.
 */
public class ClarityGroup {

    private String title;
    private String serial;
    private String url;

    public ClarityGroup(String title, String serial, String url) {
        this.title = title;
        this.serial = serial;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSerial() {
        return serial;
    }

    public String getUrl() {
        return url;
    }
}
