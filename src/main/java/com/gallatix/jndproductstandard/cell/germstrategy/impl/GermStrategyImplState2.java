/*
 * Combines the two in-range plates: their products are averaged when neither is more than twice
 * the other, else the product with the smaller dilution is reported.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.ValueAnnotation;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 有两个菌落数在范围内时，若两者结果的比值不超过2，则取两者的平均数；
 * 否则取稀释度较小的那个结果
 */
public class GermStrategyImplState2 implements IGermStrategy {
    private List<GermBean> mList;

    public GermStrategyImplState2(List<GermBean> mList) {
        this.mList = mList;
    }

    @Override
    public BigDecimal getTotalGerm() {
        BigDecimal totalNum = new BigDecimal(0);
        GermBean bean1 = null;
        GermBean bean2 = null;
        // Takes the first two MID beans in list order; GermContext picks this rule only when
        // exactly two beans are MID.
        for(int i=0; i<mList.size(); i++) {
            GermBean bean = mList.get(i);
            if(bean.getStatus() == ValueAnnotation.MID) {
                if(bean1 == null) {
                    bean1 = bean;
                } else {
                    bean2 = bean;
                    break;
                }
            }
        }
        BigDecimal bean1Num = bean1.getValue().multiply(bean1.getDilution());
        BigDecimal bean2Num = bean2.getValue().multiply(bean2.getDilution());

        // If either product fails BigDecimalCompareUtils.isNotZero, zero is returned before the
        // divisions below.
        if(!BigDecimalCompareUtils.isNotZero(bean1Num.toString()) || !BigDecimalCompareUtils.isNotZero(bean2Num.toString())) {
            return totalNum;
        }

        // Each quotient is rounded up at the dividend's scale, then truncated: 15000/7000 becomes
        // 3, so no average; with 12000 and 7000 both pass and the result is 19000/2 = 9500,
        // rounded down to a whole number. Equal dilutions report bean1Num.
        if(bean1Num.divide(bean2Num, BigDecimal.ROUND_UP).intValue() <=2
                && bean2Num.divide(bean1Num, BigDecimal.ROUND_UP).intValue() <=2) {
            //计算平均数，然后取整
            totalNum = bean1Num.add(bean2Num).divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
        } else if(bean1.getDilution().compareTo(bean2.getDilution()) > 0) {
            //比值超过2，取稀释度较小的那个数
            totalNum = bean2Num;
        } else {
            totalNum = bean1Num;
        }
        return totalNum;
    }
}
