/*
 * Rule for all plates in range: the result is always -1, a marker rather than a count, so a caller
 * must check for it before using the value as a colony number.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 若符合，但实验情况未包含的信息，需令程序报错，等待人工输入处理
 */
public class GermStrategyImplState7 implements IGermStrategy {
    private List<GermBean> mList;

    public GermStrategyImplState7(List<GermBean> mList) {
        this.mList = mList;
    }

    @Override
    public BigDecimal getTotalGerm() {
        return new BigDecimal(-1);
    }
}
