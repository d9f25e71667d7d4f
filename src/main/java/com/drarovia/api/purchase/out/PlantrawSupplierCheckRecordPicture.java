/*
 * Links one check image string to the supplier check record it belongs to, through checkRecordId.
 */
package com.drarovia.api.purchase.out;

public class PlantrawSupplierCheckRecordPicture {

    /**
     * Boxed id, null until assigned. Nothing here requires it when checkRecordId is set.
     */
    private Long id;

    /**
     * 所属现场考察记录id
     */
    private Long checkRecordId;

    /**
     * 检验图片
     */
    private String checkImg;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCheckRecordId() {
        return checkRecordId;
    }

    public void setCheckRecordId(Long checkRecordId) {
        this.checkRecordId = checkRecordId;
    }

    public String getCheckImg() {
        return checkImg;
    }

    public void setCheckImg(String checkImg) {
        this.checkImg = checkImg;
    }
}
