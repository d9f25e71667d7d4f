/*
 * Handles mixed statuses no other rule covers by choosing one adjacent pair of plates and
 * reporting the member whose count lies closest outside its range. The constructor forms the pairs
 * (first, second) and (second, third), which share the middle bean and need a list of at least
 * three. getTotalGerm keeps a pair only when one member is MAX and the other is MIN or ZERO. It
 * then chooses between kept pairs by how far their combined counts lie from min plus max, and
 * compares the chosen pair's members. No kept pair gives 0.
 */
package com.gallatix.jndproductstandard.cell.germstrategy.impl;

import com.gallatix.jndproductstandard.cell.germstrategy.IGermStrategy;
import com.gallatix.jndproductstandard.cell.germstrategy.ValueAnnotation;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GermStrategyImplState5 implements IGermStrategy {
    private List<GermBean> mList;
    private List<GermBean> mGroup1;
    private List<GermBean> mGroup2;

    public GermStrategyImplState5(List<GermBean> mList) {
        this.mList = mList;
        this.mGroup1 = new ArrayList<>();
        this.mGroup2 = new ArrayList<>();
        this.mGroup1.add(mList.get(0));
        this.mGroup1.add(mList.get(1));
        this.mGroup2.add(mList.get(1));
        this.mGroup2.add(mList.get(2));
    }



    @Override
    public BigDecimal getTotalGerm() {
        List<GermBean> list = new ArrayList<>();
        BigDecimal totalNum = new BigDecimal(0);

        //组1
        GermBean group1_1 = this.mGroup1.get(0);
        GermBean group1_2 = this.mGroup1.get(1);
        int group1_1_value = group1_1.getStatus();
        int group1_2_value = group1_2.getStatus();

        // A pair survives only if exactly one member is MAX and the other is MIN or ZERO; a
        // discarded pair's field is set to null, which the selection below tests.
        if(group1_1_value == ValueAnnotation.MAX) {
            if(group1_2_value == ValueAnnotation.MAX || group1_2_value == ValueAnnotation.MID) {
                //组1不符合中选项
                this.mGroup1 = null;
            } else {
                //符合中选项
            }
        } else if(group1_2_value == ValueAnnotation.MAX) {
            if(group1_1_value == ValueAnnotation.MID) {
                //组1不符合中选项
                this.mGroup1 = null;
            } else {
                //符合中选项
            }
        } else {
            //两者都未超出上限，不选中
            this.mGroup1 = null;
        }

        //组2
        GermBean group2_1 = this.mGroup2.get(0);
        GermBean group2_2 = this.mGroup2.get(1);
        int group2_1_value = group2_1.getStatus();
        int group2_2_value = group2_2.getStatus();
        if(group2_1_value == ValueAnnotation.MAX) {
            if(group2_2_value == ValueAnnotation.MAX || group2_2_value == ValueAnnotation.MID) {
                //组2不符合中选项
                this.mGroup2 = null;
            } else {
                //符合中选项
            }
        } else if(group2_2_value == ValueAnnotation.MAX) {
            if(group2_1_value == ValueAnnotation.MID) {
                //组2不符合中选项
                this.mGroup2 = null;
            } else {
                //符合中选项
            }
        } else {
            //两者都未超出上限，不选中
            this.mGroup2 = null;
        }

        // With neither pair kept, list stays the empty list created above, so the size check fails
        // and 0 is returned.
        if(this.mGroup1 != null && this.mGroup2 == null) {
            //最佳方案选中组1
            list = this.mGroup1;
        } else if(this.mGroup2 != null && this.mGroup1 == null) {
            //最佳方案选中组2
            list = this.mGroup2;
        } else if(this.mGroup1 != null && this.mGroup2 != null){
            //都有最佳方案，分别计算与两端的偏移量
            BigDecimal group1 = group1_1.getValue().add(group1_2.getValue()).subtract(group1_1.getMin()).subtract(group1_1.getMax()).abs();
            BigDecimal group2 = group2_1.getValue().add(group2_2.getValue()).subtract(group2_1.getMin()).subtract(group2_1.getMax()).abs();
            if(group1.compareTo(group2) < 0) {
                //组1的偏移量最小，选中组1
                list = this.mGroup1;
            } else if(group1.compareTo(group2) > 0) {
                //组2的偏移量最小，选中组2
                list = this.mGroup2;
            } else {
                //组1与组2的偏移量相等，按稀释度选取
                if(group1_1.getDilution().compareTo(group2_2.getDilution()) > 0) {
                    //取组2
                    list = this.mGroup2;
                } else {
                    //取组1
                    list = this.mGroup1;
                }
            }
        }

        if(list.size() == 2) {
            GermBean bean1 = list.get(0);
            GermBean bean2 = list.get(1);
            int bean1Valuestatus = bean1.getStatus();
            int bean2Valuestatus = bean2.getStatus();
            BigDecimal value1 = new BigDecimal(0);
            BigDecimal value2 = new BigDecimal(0);

            //计算偏移量的值
            if(bean1Valuestatus == ValueAnnotation.MAX) {
                value1 = bean1.getValue().subtract(bean1.getMax());
            } else if(bean1Valuestatus == ValueAnnotation.MIN) {
                value1 = bean1.getMin().subtract(bean1.getValue());
            }

            if(bean2Valuestatus == ValueAnnotation.MAX) {
                value2 = bean2.getValue().subtract(bean2.getMax());
            } else if(bean2Valuestatus == ValueAnnotation.MIN) {
                value2 = bean2.getMin().subtract(bean2.getValue());
            }

            //比较偏移量，取偏移量较小的结果值
            if(value1.compareTo(value2) > 0) {
                totalNum = bean2.getValue().multiply(bean2.getDilution());
            } else if(value1.compareTo(value2) < 0) {
                totalNum = bean1.getValue().multiply(bean1.getDilution());
            } else {
                //若计算出的偏移量大小一致，则取稀释度较小的那个
                if(bean1.getDilution().compareTo(bean2.getDilution()) > 0) {
                    //稀释度较小的为bean2
                    totalNum = bean2.getValue().multiply(bean2.getDilution());
                } else {
                    totalNum = bean1.getValue().multiply(bean1.getDilution());
                }
            }
        } else {
            //考虑无解的情况，返回0，等待人工修正
        }


        return totalNum;
    }
}
