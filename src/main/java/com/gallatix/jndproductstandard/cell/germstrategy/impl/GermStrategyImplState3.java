/*
 * For all plates above range, reports value times dilution of the bean with the largest dilution.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 若都超出上限，则取稀释度最大的那个
 */
public class GermStrategyImplState3 implements IGermStrategy {
    private List<GermBean> mList;

    public GermStrategyImplState3(List<GermBean> mList) {
        this.mList = mList;
    }


    @Override
    public BigDecimal getTotalGerm() {
        BigDecimal totalNum = new BigDecimal(0);
        BigDecimal dilutionMax = new BigDecimal(0);
        for(int i=0; i<mList.size(); i++) {
            GermBean bean = mList.get(i);
            //获取到稀释度较大的值
            BigDecimal dilutionNew = bean.getDilution();
            // Only a strictly larger dilution replaces the pick, so ties keep the earlier bean;
            // starting from 0, a dilution of 0 or less is never picked. E.g. dilutions 10, 100,
            // 1000 pick the third bean.
            if(dilutionMax.compareTo(dilutionNew) < 0) {
                totalNum = bean.getValue().multiply(dilutionNew);
                //替换稀释度大的值
                dilutionMax = dilutionNew;
            }
        }
        return totalNum;
    }
}
