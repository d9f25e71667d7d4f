/*
 * Describes one picture attached to a pack: the pack id, an image value, a path and a separate
 * ossFilePath. The only constructor takes all four values at once, and setters allow later
 * changes.
 */
package com.drarovia.api.sale.in;

public class AddPackPictureJoin {
    /**
     * A primitive long, unlike the wrapper ids in the other request classes, so a missing pack id
     * cannot be represented as null.
     */
    private long packId;
    private String specimenImg;
    private String specimenPath;
    private String ossFilePath;

    public AddPackPictureJoin(long packId, String specimenImg, String specimenPath, String ossFilePath) {
        this.packId = packId;
        this.specimenImg = specimenImg;
        this.specimenPath = specimenPath;
        this.ossFilePath = ossFilePath;
    }

    public long getPackId() {
        return packId;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public String getSpecimenImg() {
        return specimenImg;
    }

    public void setSpecimenImg(String specimenImg) {
        this.specimenImg = specimenImg;
    }

    public String getSpecimenPath() {
        return specimenPath;
    }

    public void setSpecimenPath(String specimenPath) {
        this.specimenPath = specimenPath;
    }

    public String getOssFilePath() {
        return ossFilePath;
    }

    public void setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
    }
}
