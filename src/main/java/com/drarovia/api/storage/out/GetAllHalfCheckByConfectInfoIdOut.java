/*
 * Result object wrapping a list of HalfCheck entries; the field has package access, so classes in
 * this package can reach it without the accessors.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.productstandard.standard.HalfCheck;

import java.util.List;

/**
 * 半成品检验返回类
 */
public class GetAllHalfCheckByConfectInfoIdOut {
    List<HalfCheck> halfChecks;

    public List<HalfCheck> getHalfChecks() {
        return halfChecks;
    }

    public void setHalfChecks(List<HalfCheck> halfChecks) {
        this.halfChecks = halfChecks;
    }
}
