/*
 * Mutable holder with a getter and a setter for every field and no data wrapper, so callers build
 * and change it directly.
 */
package com.norrator.teacher.entity.response;

import java.util.List;

public class FoodType {

    private String type;
    /**
     * Typed as Object, so whatever is stored must be checked with instanceof before it is cast
     * back.
     */
    private Object object;
    private List<String> img;
    private String foodName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }
}
