/*
 * Serializable record of three int values, id, moudleImg and moudleName, exposed through plain
 * getters and setters.
 */
package com.norrator.teacher.entity;

import java.io.Serializable;

public class HomemoudleEntity implements Serializable {
    private int id;
    /**
     * moudleImg and moudleName hold ints rather than strings; each reads 0 until set.
     */
    private int moudleImg;
    private int moudleName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoudleImg() {
        return moudleImg;
    }

    public void setMoudleImg(int moudleImg) {
        this.moudleImg = moudleImg;
    }

    public int getMoudleName() {
        return moudleName;
    }

    public void setMoudleName(int moudleName) {
        this.moudleName = moudleName;
    }
}
