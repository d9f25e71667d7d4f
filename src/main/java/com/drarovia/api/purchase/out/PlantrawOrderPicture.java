/*
 * Serializable bean linking a contract image string to an order id and a company id through plain
 * getters and setters. serialVersionUID is fixed at 1, so serialized forms stay compatible as long
 * as the fields are unchanged.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;

/* 采购合同图片*/

public class PlantrawOrderPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long plantrawOrderId;
    private String contractImg;
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawOrderId() {
        return plantrawOrderId;
    }

    public void setPlantrawOrderId(Long plantrawOrderId) {
        this.plantrawOrderId = plantrawOrderId;
    }

    public String getContractImg() {
        return contractImg;
    }

    public void setContractImg(String contractImg) {
        this.contractImg = contractImg;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
