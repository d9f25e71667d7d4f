/*
 * Carries one check record for a supplier, with its status, two string values and lists of detail
 * lines and pictures, as a plain serializable transfer object. Nothing is computed: each getter
 * returns exactly what its setter stored, and lists are returned by reference.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * a member changes it and older serialized copies stop deserializing.
 */
public class GetPlantrawSupplierCheckRecordByIdOut implements Serializable {

    private Long id;
    private Long plantrawSupplierId;
    /**
     * Boxed, so it stays null until set; no code in this class gives meaning to its values.
     */
    private Integer checkStatus;
    private String checkPdf;
    private String checkUserSignatureImg;
    private List<PlantrawSupplierCheckRecordDetail> plantrawSupplierCheckRecordDetails;
    private List<PlantrawSupplierCheckRecordPicture> plantrawSupplierCheckRecordPictures;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawSupplierId() {
        return plantrawSupplierId;
    }

    public void setPlantrawSupplierId(Long plantrawSupplierId) {
        this.plantrawSupplierId = plantrawSupplierId;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckPdf() {
        return checkPdf;
    }

    public void setCheckPdf(String checkPdf) {
        this.checkPdf = checkPdf;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it are seen by every holder of
     * this object.
     */
    public List<PlantrawSupplierCheckRecordDetail> getPlantrawSupplierCheckRecordDetails() {
        return plantrawSupplierCheckRecordDetails;
    }

    public void setPlantrawSupplierCheckRecordDetails(List<PlantrawSupplierCheckRecordDetail> plantrawSupplierCheckRecordDetails) {
        this.plantrawSupplierCheckRecordDetails = plantrawSupplierCheckRecordDetails;
    }

    public List<PlantrawSupplierCheckRecordPicture> getPlantrawSupplierCheckRecordPictures() {
        return plantrawSupplierCheckRecordPictures;
    }

    public void setPlantrawSupplierCheckRecordPictures(List<PlantrawSupplierCheckRecordPicture> plantrawSupplierCheckRecordPictures) {
        this.plantrawSupplierCheckRecordPictures = plantrawSupplierCheckRecordPictures;
    }
}
