/*
 * Holds one entry for the right side of a folding menu: a drawable image and an unread count,
 * which stays 0 unless it is set through the two-argument constructor or the setter.
 */
package com.drarovia.resources.bean;

import android.graphics.drawable.Drawable;

public class FoldingMenuRightBean {
    private Drawable image;
    //未读消息
    private int unReadCount;

    public FoldingMenuRightBean(Drawable image) {
        this.image = image;
    }

    public FoldingMenuRightBean(Drawable image, int unReadCount) {
        this.image = image;
        this.unReadCount = unReadCount;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
