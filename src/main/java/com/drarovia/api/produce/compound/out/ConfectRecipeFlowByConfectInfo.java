/*
 * Groups the images, the recipe flow steps and two video strings for one confect info into a
 * single serializable response. It holds values only, with no logic linking them.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.util.List;

public class ConfectRecipeFlowByConfectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both lists are stored by plain assignment from their setters and stay null until set.
     */
    private List<ConfectImg> confectImgs;
    private List<ConfectRecipeFlow> confectRecipeFlows;
    /**
     * video and videoImg are plain strings, and nothing here checks their format.
     */
    private String video;
    private String videoImg;

    public List<ConfectImg> getConfectImgs() {
        return confectImgs;
    }

    public void setConfectImgs(List<ConfectImg> confectImgs) {
        this.confectImgs = confectImgs;
    }

    public List<ConfectRecipeFlow> getConfectRecipeFlows() {
        return confectRecipeFlows;
    }

    public void setConfectRecipeFlows(List<ConfectRecipeFlow> confectRecipeFlows) {
        this.confectRecipeFlows = confectRecipeFlows;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }
}
