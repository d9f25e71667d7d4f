/*
 * Holds one pack-product row of an order, with plain accessors for every field and one derived
 * display field. Once maxElementQuantity is set, init() must be called to fill elementQuantityStr.
 * The setter does not refresh the text, so changing the quantity later needs another init() call.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetAllNoBroughtOutPackProductByOrderIdEntityOut {
    private Long id;
    private List<Long> productIds;
    /**
     * The accessors are isCheck and setCheck, so accessor-based mapping sees this property as
     * check rather than isCheck.
     */
    private boolean isCheck;
    private String name;
    /**
     * Nullable; init() renders null as "-".
     */
    private Integer maxElementQuantity;
    private int sort;
    /**
     * Derived text written by init(); it holds null until init() runs.
     */
    private String elementQuantityStr;
    private String orderRequire;
    private String specification;
    private Integer totalQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMaxElementQuantity() {
        return maxElementQuantity;
    }

    public void setMaxElementQuantity(Integer maxElementQuantity) {
        this.maxElementQuantity = maxElementQuantity;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getElementQuantityStr() {
        return elementQuantityStr;
    }

    public void setElementQuantityStr(String elementQuantityStr) {
        this.elementQuantityStr = elementQuantityStr;
    }

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * 填充最小包装数量文字
     */
    public void init() {
        // Example: maxElementQuantity 12 gives "12", and null gives "-". No unit text is appended,
        // unlike in Product.init().
        setElementQuantityStr(maxElementQuantity == null ? "-" : String.valueOf(maxElementQuantity));
    }
}
