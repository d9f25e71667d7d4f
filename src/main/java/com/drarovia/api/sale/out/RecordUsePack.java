/*
 * Serializable packaging entry for a recorded product: the basic pack, its pack type, unit and
 * specification, how it is used and assorted, its pictures and the product details under it.
 * Fields are filled through setters. init then turns the numeric assortType and type codes into
 * the Chinese labels stored in assortTypeStr and typeStr. operation starts as "详情" (details) and
 * typeStr as an empty string, so both are non-null before init runs.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

public class RecordUsePack implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;

    private Long recordProductId;

    private Long orderProductUsePackId;

    /**
     * Stored only; init does not read it.
     */
    private Integer useType;

    /**
     * Code read by init, which maps 0 to the label "是" (yes) and any other value to "否" (no). It
     * must be non-null before init, because the comparison unboxes it.
     */
    private Integer assortType;

    private String productRemark;

    private Long basicPackId;

    private String basicPackCode;

    private String basicPackName;

    private Long unit;

    private String unitName;

    private Long packtypeId;

    private String packtypeName;

    private String specification;

    private Long companyId;

    /**
     * Defaults to "详情" (details) and changes only through setOperation.
     */
    private String operation = "详情";

    /**
     * Stays empty until init sees a non-null type. When type is null, init leaves it at its
     * current value.
     */
    private String typeStr = "";

    private int sort;

    /**
     * Null until init runs; init always sets it when it completes.
     */
    private String assortTypeStr;

    private Integer type;//包装的内包材与外包材 0：内包材，1：外包材

    private List<PackPicture> packPictures;
    /**
     * Product details grouped under this pack; stored only.
     */
    private List<RecordProductDetail> recordProductDetails;

    public List<RecordProductDetail> getRecordProductDetails() {
        return recordProductDetails;
    }

    public void setRecordProductDetails(List<RecordProductDetail> recordProductDetails) {
        this.recordProductDetails = recordProductDetails;
    }

    public List<PackPicture> getPackPictures() {
        return packPictures;
    }

    public void setPackPictures(List<PackPicture> packPictures) {
        this.packPictures = packPictures;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordProductId() {
        return recordProductId;
    }

    public void setRecordProductId(Long recordProductId) {
        this.recordProductId = recordProductId;
    }

    public Long getOrderProductUsePackId() {
        return orderProductUsePackId;
    }

    public void setOrderProductUsePackId(Long orderProductUsePackId) {
        this.orderProductUsePackId = orderProductUsePackId;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    public String getProductRemark() {
        return productRemark;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getAssortTypeStr() {
        return assortTypeStr;
    }

    public void setAssortTypeStr(String assortTypeStr) {
        this.assortTypeStr = assortTypeStr;
    }

    /**
     * Derives labels in place. An assortType of 0 gives "是", and 5 or any other non-zero value
     * gives "否". A null assortType throws NullPointerException before typeStr is touched. A type
     * of 0 gives "内包材" (inner material), and any other non-null value, such as 1 or 2, gives "外包材"
     * (outer material). A null type skips that branch.
     */
    public void init(){
        if(this.assortType == 0){
            this.setAssortTypeStr("是");
        }else{
            this.setAssortTypeStr("否");
        }
        if(this.type != null){
            if(this.type == 0){
                this.setTypeStr("内包材");
            }else{
                this.setTypeStr("外包材");
            }
        }
    }

    /**
     * Returns 1L, the same value as serialVersionUID.
     */
    public static long getSerialVersionUid() {
        return 1L;
    }

}
