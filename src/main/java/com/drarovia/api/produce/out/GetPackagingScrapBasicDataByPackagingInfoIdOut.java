/*
 * Serializable result that pairs header data for one packaging record with a list of per-item
 * detail rows. The header holds the order code and name, the production organization, a code and a
 * scrap ceiling. It only stores values, and no field is derived from another, so whoever builds
 * the object must fill each one.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

public class GetPackagingScrapBasicDataByPackagingInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Detail rows of type GetPackagingScrapBasicDataDetailByPackagingInfoIdOut. The accessor names
     * repeat the field name, giving getGet... and setGet..., so renaming the field without its
     * accessors breaks that pairing for bean-style property lookups.
     */
    private List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> getPackagingScrapBasicDataDetailByPackagingInfoIdOutList;
    private String orderCode;
    private String orderName;
    /**
     * Organization id kept alongside productionOrganizationName; the two are set independently and
     * nothing checks that they match.
     */
    private Long productionOrganizationId;
    private String code;
    /**
     * Upper bound on the scrap count as received. It is a boxed Integer that stays null when
     * absent, so a caller comparing against it must handle null.
     */
    private Integer maxScrapNum;
    private Long orderId;
    private Long packagingInfoId;
    private String productionOrganizationName;

    public List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> getGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList() {
        return getPackagingScrapBasicDataDetailByPackagingInfoIdOutList;
    }

    public void setGetPackagingScrapBasicDataDetailByPackagingInfoIdOutList(List<GetPackagingScrapBasicDataDetailByPackagingInfoIdOut> getPackagingScrapBasicDataDetailByPackagingInfoIdOutList) {
        this.getPackagingScrapBasicDataDetailByPackagingInfoIdOutList = getPackagingScrapBasicDataDetailByPackagingInfoIdOutList;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Long getProductionOrganizationId() {
        return productionOrganizationId;
    }

    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getMaxScrapNum() {
        return maxScrapNum;
    }

    public void setMaxScrapNum(Integer maxScrapNum) {
        this.maxScrapNum = maxScrapNum;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }

    public String getProductionOrganizationName() {
        return productionOrganizationName;
    }

    public void setProductionOrganizationName(String productionOrganizationName) {
        this.productionOrganizationName = productionOrganizationName;
    }
}
