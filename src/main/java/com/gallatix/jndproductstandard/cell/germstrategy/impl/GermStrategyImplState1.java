/*
 * Reports the single in-range plate: value times dilution of the first MID bean in list order.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.ValueAnnotation;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 三个平行试验中，仅有一个菌落数在范围内，则取该菌落数乘以稀释度作为检验结果
 */
public class GermStrategyImplState1 implements IGermStrategy {
    private List<GermBean> mList;
    public GermStrategyImplState1(List<GermBean> list) {
        mList = list;
    }

    @Override
    public BigDecimal getTotalGerm() {
        // Stays zero if no bean is MID; e.g. count 120 at dilution 100 gives 12000.
        BigDecimal totalNum = new BigDecimal(0);
        for(int i=0; i<mList.size(); i++) {
            GermBean bean = mList.get(i);
            if(bean.getStatus() == ValueAnnotation.MID) {
                totalNum = bean.getValue().multiply(bean.getDilution());
                // Stops at the first match, so any later MID bean is ignored.
                break;
            }
        }
        return totalNum;
    }
}
