/*
 * Rule for all three plates without growth: the result is always zero and the stored list is never
 * read.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 都未长菌落则报“未检出”。
 */
public class GermStrategyImplState6 implements IGermStrategy {
    private List<GermBean> mList;

    public GermStrategyImplState6(List<GermBean> mList) {
        this.mList = mList;
    }


    @Override
    public BigDecimal getTotalGerm() {
        return new BigDecimal(0);
    }
}
