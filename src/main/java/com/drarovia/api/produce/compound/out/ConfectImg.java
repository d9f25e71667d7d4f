/*
 * Holds one media entry of a confect record: either an image path, or a video with its preview
 * image, plus a title, a loading flag and an id. itemType lets a multi-item adapter pick the
 * layout for each entry.
 */
package com.drarovia.api.produce.compound.out;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class ConfectImg implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until setItemType is called. Nothing checks it against which of the image or
     * video fields are filled.
     */
    private int itemType;
    private String confectImg;
    private String videoUrl;
    private String videoImgUrl;
    private String title;
    /**
     * Defaults to false, so a new entry is not marked as loading.
     */
    private boolean videoLoading;
    private Long id;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getConfectImg() {
        return confectImg;
    }

    public void setConfectImg(String confectImg) {
        this.confectImg = confectImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVideoLoading() {
        return videoLoading;
    }

    public void setVideoLoading(boolean videoLoading) {
        this.videoLoading = videoLoading;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
