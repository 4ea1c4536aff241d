package com.norrator.teacher.ezvideopalyer;

/**
 * The camera picked in the ClarityDialog.
 */
public class PlayerEvent {

    private final ClarityGroup group;

    public PlayerEvent(ClarityGroup group) {
        this.group = group;
    }

    public String getUrl() {
        return group.getUrl();
    }

    public String getTitle() {
        return group.getTitle();
    }

    public String getSerial() {
        return group.getSerial();
    }
}
