/*
 * Write-only holder: it has setters and no getters, so nothing in this class reads its values
 * back.
 */
package com.norrator.teacher.entity;

import java.util.List;

public class RecipesEntity {

    private int type;
    private boolean showupload;
    private List<String> imgUrl;

    public void setType(int type) {
        this.type = type;
    }

    public void setShowupload(boolean showupload) {
        this.showupload = showupload;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }
}
