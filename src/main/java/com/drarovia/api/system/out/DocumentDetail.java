/*
 * Pairs a document's text content with a video path: two independent Strings with plain accessors
 * and no logic between them.
 */
package com.drarovia.api.system.out;

public class DocumentDetail {
    private String videoPath;
    private String content;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
