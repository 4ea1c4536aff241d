package com.norrator.teacher.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds backgrounds in code: a filled rounded shape (create), a shape that changes fill when
 * the view is selected (selectorDrawable), and a text colour that changes when selected
 * (textColorSelector).
 */
public class ShapeBuilder {
    private int color;
    private int strokeWidth;
    private int radius;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public ShapeBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public ShapeBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ShapeBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Fill and stroke take the same colour.
     */
    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static SelectorBuilder selectorDrawable() {
        return new SelectorBuilder();
    }

    public static ColorSelectorBuilder textColorSelector() {
        return new ColorSelectorBuilder();
    }

    public static class SelectorBuilder {
        private int normalColor;
        private int selectedColor;
        private int strokeColor;
        private float[] radii;

        public SelectorBuilder normalColor(int color) {
            normalColor = color;
            return this;
        }

        public SelectorBuilder selectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public SelectorBuilder strokeColor(int color) {
            strokeColor = color;
            return this;
        }

        /**
         * Eight values, two per corner, clockwise from top left.
         */
        public SelectorBuilder radii(float[] radii) {
            this.radii = radii;
            return this;
        }

        public Drawable build() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, shape(selectedColor));
            drawable.addState(new int[]{}, shape(normalColor));
            return drawable;
        }

        private GradientDrawable shape(int fill) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(fill);
            shape.setStroke(1, strokeColor);
            if (radii != null) {
                shape.setCornerRadii(radii);
            }
            return shape;
        }
    }

    public static class ColorSelectorBuilder {
        private int normalColor;
        private int selectedColor;

        public ColorSelectorBuilder normalColor(int color) {
            normalColor = color;
            return this;
        }

        public ColorSelectorBuilder selectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public ColorStateList build() {
            return new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{selectedColor, normalColor});
        }
    }
}
