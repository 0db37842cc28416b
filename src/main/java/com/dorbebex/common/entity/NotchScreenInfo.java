/*
 * Holds a notch's width and height in whatever units the producer passes. The notch-named
 * accessors read and write the plain width and height fields.
 */
package com.dorbebex.common.entity;

public class NotchScreenInfo extends Result {
    private int width;
    private int height;

    public int getNotchWidth() {
        return width;
    }

    public void setNotchWidth(int notchWidth) {
        this.width = notchWidth;
    }

    public int getNotchHeight() {
        return height;
    }

    public void setNotchHeight(int notchHeight) {
        this.height = notchHeight;
    }
}
