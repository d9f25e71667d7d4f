/*
 * Serializable join record that pairs one product detail id with one use-pack id, scoped by a
 * company id and carrying its own id. It holds no logic: every member is a plain getter or setter
 * apart from the constant serial-version accessor.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

public class RecordProductDetailUsePack implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long recordProductDetailId;

    private Long recordUsePackId;

    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordProductDetailId() {
        return recordProductDetailId;
    }

    public void setRecordProductDetailId(Long recordProductDetailId) {
        this.recordProductDetailId = recordProductDetailId;
    }

    public Long getRecordUsePackId() {
        return recordUsePackId;
    }

    public void setRecordUsePackId(Long recordUsePackId) {
        this.recordUsePackId = recordUsePackId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns 1L, the same value as serialVersionUID.
     */
    public static long getSerialVersionUid() {
        return 1L;
    }
}
