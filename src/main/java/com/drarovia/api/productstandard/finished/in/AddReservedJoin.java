/*
 * Mutable bean for a sample being reserved, where every field is read and written through a plain
 * getter and setter with no checks, so callers fill it field by field before handing it on.
 */
package com.drarovia.api.productstandard.finished.in;

import java.util.List;

/**
 * 留样信息实体
 */
public class AddReservedJoin {
    /**
     * id
     */
    private Long id;
    /**
     * The primitive long and int fields start at 0 when never set, unlike id, which is a boxed
     * Long and stays null until setId is called.
     */
    private long    packagingFinishDate;
    private String  confectInfoCode;
    /**
     * Points to a finished check record by its id and is left at 0 when never set.
     */
    private long    finishedCheckId;
    /**
     * Held as one String rather than a list, unlike finishedReservedObserveImgs below.
     */
    private String  orderNameList;
    private int     period;
    private long    reservedEndDate;
    private int     reservedQuantity;
    private String  reservedSite;

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter; it stays null until set.
     */
    private List<String> finishedReservedObserveImgs;

    public List<String> getFinishedReservedObserveImgs() {
        return finishedReservedObserveImgs;
    }

    public void setFinishedReservedObserveImgs(List<String> finishedReservedObserveImgs) {
        this.finishedReservedObserveImgs = finishedReservedObserveImgs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPackagingFinishDate() {
        return packagingFinishDate;
    }

    public void setPackagingFinishDate(long packagingFinishDate) {
        this.packagingFinishDate = packagingFinishDate;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public long getFinishedCheckId() {
        return finishedCheckId;
    }

    public void setFinishedCheckId(long finishedCheckId) {
        this.finishedCheckId = finishedCheckId;
    }

    public String getOrderNameList() {
        return orderNameList;
    }

    public void setOrderNameList(String orderNameList) {
        this.orderNameList = orderNameList;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getReservedEndDate() {
        return reservedEndDate;
    }

    public void setReservedEndDate(long reservedEndDate) {
        this.reservedEndDate = reservedEndDate;
    }

    public int getReservedQuantity() {
        return reservedQuantity;
    }

    public void setReservedQuantity(int reservedQuantity) {
        this.reservedQuantity = reservedQuantity;
    }

    public String getReservedSite() {
        return reservedSite;
    }

    public void setReservedSite(String reservedSite) {
        this.reservedSite = reservedSite;
    }

}
