/*
 * Holds one status row that ties an item and a half check to a company, with a block code and an
 * int status. Callers fill it through the setters and read it back through the getters, and no
 * method links or checks the fields against each other.
 */
package com.drarovia.api.productstandard.cell.bean;

public class HalfCheckStatus {
    private String blockCode;

    private long companyId;

    private long halfCheckId;

    private long id;

    private long itemId;

    /**
     * Any int is stored as given; an instance that was never set reports 0, as do the four long
     * ids.
     */
    private int status;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String blockCode) {
        this.blockCode = blockCode;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getHalfCheckId() {
        return halfCheckId;
    }

    public void setHalfCheckId(long halfCheckId) {
        this.halfCheckId = halfCheckId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
