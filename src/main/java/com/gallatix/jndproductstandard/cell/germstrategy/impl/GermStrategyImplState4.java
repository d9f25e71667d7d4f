/*
 * For all plates below range, reports value times dilution of the bean with the smallest dilution.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 若都低于下限，则取稀释度最小的那个菌落数乘以稀释度作为结果
 */
public class GermStrategyImplState4 implements IGermStrategy {
    private List<GermBean> mList;

    public GermStrategyImplState4(List<GermBean> mList) {
        this.mList = mList;
    }

    @Override
    public BigDecimal getTotalGerm() {
        //以第一个作为初始参考值
        BigDecimal dilution = mList.get(0).getDilution();
        // Seeded from the first bean, so index 0 never replaces itself; only a strictly smaller
        // dilution replaces the pick, so ties keep the earlier bean. E.g. dilutions 10, 100, 1000
        // report the first value times 10.
        BigDecimal dilution2 = mList.get(0).getValue().multiply(dilution);

        //取稀释度最小的那个数据
        for(int i=0; i<mList.size(); i++) {
            GermBean bean = mList.get(i);
            BigDecimal dilutionNew = bean.getDilution();
            if(dilution.compareTo(dilutionNew) > 0) {
                dilution2 = bean.getValue().multiply(dilutionNew);
                dilution = dilutionNew;
            }
        }
        return dilution2;
    }
}
