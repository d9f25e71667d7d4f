/*
 * Chooses one counting rule for three parallel plates and reports its result. The constructor
 * keeps the three GermBean objects, lists them in argument order and calls initStrategy once; that
 * method reads each bean's status and builds the matching IGermStrategy over the same list.
 * getTotalGerm only delegates, so the rule is fixed at construction while the count is worked out
 * on each call from the beans' current values. Each bean needs setValue before construction and
 * setDilution before getTotalGerm.
 */
package com.gallatix.jndproductstandard.cell.germstrategy;

import com.drarovia.api.annotate.product_stander.GermContextAnnotation;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState1;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState2;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState3;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState4;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState5;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState6;
import com.gallatix.jndproductstandard.cell.germstrategy.impl.GermStrategyImplState7;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 供调用者调用
 */
public class GermContext {
    private GermBean mGermBean1;
    private GermBean mGermBean2;
    private GermBean mGermBean3;

    /**
     * 计算总菌落的最终结果值
     */
    private BigDecimal mTotalGerm;

    private List<GermBean> mList;

    private IGermStrategy mStrategy;

    public GermContext(GermBean bean1, GermBean bean2, GermBean bean3) {
        mGermBean1 = bean1;
        mGermBean2 = bean2;
        mGermBean3 = bean3;

        // The order bean1, bean2, bean3 matters: strategies take the first in-range bean in this
        // order, GermStrategyImplState5 pairs neighbours 1–2 and 2–3, and ties keep the earlier
        // bean.
        mList = new ArrayList<>();
        mList.add(bean1);
        mList.add(bean2);
        mList.add(bean3);

        initStrategy();
    }

    /**
     * 初始化策略
     */
    private void initStrategy() {
        // A bean whose setValue was never called still has status 0, equal to ZERO, so it counts
        // as a plate with no growth; a null bean fails here.
        int value1 = mGermBean1.getStatus();
        int value2 = mGermBean2.getStatus();
        int value3 = mGermBean3.getStatus();
        // With the codes 0, 10, 50 and 1000, three MAX beans sum to 3000 and three MID beans to
        // 150; this sum is matched against GermContextAnnotation constants below.
        int allTotal = value1+value2+value3;

        // True when exactly one of the three beans is in range.
        boolean isState1 = (value1 == ValueAnnotation.MID && value2 != ValueAnnotation.MID && value3 != ValueAnnotation.MID)
                || (value1 != ValueAnnotation.MID && value2 == ValueAnnotation.MID && value3 != ValueAnnotation.MID)
                || (value1 != ValueAnnotation.MID && value2 != ValueAnnotation.MID && value3 == ValueAnnotation.MID);
        if(isState1) {
            //如果只有其中1个是规定范围内的，则取该数值
            mStrategy = new GermStrategyImplState1(mList);
        } else {
            //有2个符合要求的数，对这2个数的比值进行判定
            boolean isState2 = (value1 == ValueAnnotation.MID && value2 == ValueAnnotation.MID && value3 != ValueAnnotation.MID)
                    || (value1 != ValueAnnotation.MID && value2 == ValueAnnotation.MID && value3 == ValueAnnotation.MID)
                    || (value1 == ValueAnnotation.MID && value2 != ValueAnnotation.MID && value3 == ValueAnnotation.MID);
            if(isState2) {
                mStrategy = new GermStrategyImplState2(mList);
            } else {
                // Reached only when none or all three beans are in range; a sum matching none of
                // the constants falls through to GermStrategyImplState5.
                if(allTotal == GermContextAnnotation.ALL_MAX.status) {
                    //都超出上限，取稀释度较大的那个，作为报告结果
                    mStrategy = new GermStrategyImplState3(mList);
                } else if(allTotal <= GermContextAnnotation.ALL_MIN.status && allTotal > GermContextAnnotation.ZERO.status) {
                    //都低于下限，取稀释度较小的那个，作为报告结果
                    mStrategy = new GermStrategyImplState4(mList);
                } else if(allTotal == GermContextAnnotation.ZERO.status) {
                    //都无菌落，报告结果为0
                    mStrategy = new GermStrategyImplState6(mList);
                } else if(allTotal == GermContextAnnotation.ALL_SCOPE.status) {
                    //都在范围内，返回-1等待人工处理
                    mStrategy = new GermStrategyImplState7(mList);
                } else {
                    //未知综合情况
                    mStrategy = new GermStrategyImplState5(mList);
                }

            }
        }
    }


    public BigDecimal getTotalGerm() {
        return mStrategy.getTotalGerm();
    }

}
