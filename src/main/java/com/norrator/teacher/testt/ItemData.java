/*
 * Plain mutable record for marquee items; type picks which binder draws it and defaults to text.
 */
package com.norrator.teacher.testt;

import android.support.annotation.DrawableRes;

public class ItemData {

    public enum ItemType {
        text, imageText, multiTextAndImage
    }

    public ItemType type = ItemType.text;
    public String title;
    public String content;
    @DrawableRes

    public int iconRes;
}
