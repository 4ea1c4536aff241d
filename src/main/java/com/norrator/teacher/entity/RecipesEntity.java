package com.norrator.teacher.entity;

import java.util.List;

public class RecipesEntity {

    private int type;
    private boolean showupload;
    private List<String> imgUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowupload() {
        return showupload;
    }

    public void setShowupload(boolean showupload) {
        this.showupload = showupload;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }
}
