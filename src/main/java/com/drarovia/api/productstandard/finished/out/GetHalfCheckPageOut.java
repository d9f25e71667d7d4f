/*
 * Response bean that wraps only a list of HalfCheck records; unlike the other page outputs it has
 * no total count field.
 */
package com.drarovia.api.productstandard.finished.out;

import com.drarovia.api.productstandard.standard.HalfCheck;

import java.util.List;

/**
 * 半成品原始检测记录输出实体
 */
public class GetHalfCheckPageOut {

    private List<HalfCheck> halfChecks;

    public List<HalfCheck> getHalfChecks() {
        return halfChecks;
    }

    public void setHalfChecks(List<HalfCheck> halfChecks) {
        this.halfChecks = halfChecks;
    }

}
