/*
 * Describes the eight steps of a standard preparation procedure. For each step it works out, from
 * a progress value flowOrder and the recorded total work hours, the action text and whether the
 * step can be opened. That logic lives only in the static builder; the constructors and setters
 * just hold values. Each call returns a new list in step order 1 to 8.
 */
package com.drarovia.api.produce.compound.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StandardPreparationProcedure {

    /**
     * 序号
     */
    private int sort;
    /**
     * 步骤
     */
    private String step;
    /**
     * 操作
     */
    private String operation;
    /**
     * 是否可用
     */
    private boolean isEnable;

    public StandardPreparationProcedure(int sort, String step, String operation, boolean isEnable) {
        this.sort = sort;
        this.step = step;
        this.operation = operation;
        this.isEnable = isEnable;
    }

    /**
     * Leaves operation null and isEnable false.
     */
    public StandardPreparationProcedure(int sort, String step) {
        this.sort = sort;
        this.step = step;
    }

    /**
     * Each step n from 2 to 6 is enabled once flowOrder reaches n - 1 and shown as done once it
     * reaches n. For flowOrder 2, step 2 is done, step 3 is enabled but still to do, and step 4 is
     * disabled. Step 1 is done for every value except 0. A flowOrder of -1 marks steps 1 to 6 and
     * step 8 as done and enabled. A null flowOrder throws on unboxing.
     */
    public static List<StandardPreparationProcedure> getStandardPreparationProcedure(Integer flowOrder, BigDecimal totalUseManhour) {
        List<StandardPreparationProcedure> standardPreparationProcedures = new ArrayList<>();
        StandardPreparationProcedure procedure1 = new StandardPreparationProcedure(1, "工作人员登记", flowOrder == 0 ? "去完成" : "已完成", flowOrder == -1 || flowOrder >= 0);
        standardPreparationProcedures.add(procedure1);
        StandardPreparationProcedure procedure2 = new StandardPreparationProcedure(2, "生产前清场、设备消毒", flowOrder != -1 && flowOrder < 2 ? "去完成" : "已完成", flowOrder == -1 || flowOrder >= 1);
        standardPreparationProcedures.add(procedure2);
        StandardPreparationProcedure procedure3 = new StandardPreparationProcedure(3, "生产配制操作流程", flowOrder != -1 && flowOrder < 3 ? "去完成" : "已完成", flowOrder == -1 || flowOrder >= 2);
        standardPreparationProcedures.add(procedure3);
        StandardPreparationProcedure procedure4 = new StandardPreparationProcedure(4, "出锅检验", flowOrder != -1 && flowOrder < 4 ? "去完成" : "已完成", flowOrder == -1 || flowOrder >= 3);
        standardPreparationProcedures.add(procedure4);
        StandardPreparationProcedure procedure5 = new StandardPreparationProcedure(5, "物料平衡", flowOrder != -1 && flowOrder < 5 ? "去完成" : "已完成", flowOrder == -1 || flowOrder >= 4);
        standardPreparationProcedures.add(procedure5);
        StandardPreparationProcedure procedure6 = new StandardPreparationProcedure(6, "生产后清场、设备消毒", flowOrder != -1 && flowOrder < 6 ? "去完成" : "已完成", flowOrder == -1 || flowOrder >= 5);
        standardPreparationProcedures.add(procedure6);
        // Step 7 opens only from flowOrder 6 on and only with a nonzero total. With a zero total
        // at flowOrder 6, step 8 opens instead, so step 7 stays closed. totalUseManhour is read
        // only when flowOrder is at least 6, so it may be null below that.
        StandardPreparationProcedure procedure7 = new StandardPreparationProcedure(7, "入库", flowOrder < 7 ? "去完成" : "已完成", flowOrder != -1 && flowOrder >= 6 && totalUseManhour.compareTo(BigDecimal.ZERO) != 0);
        standardPreparationProcedures.add(procedure7);
        // Step 8 shows as done only at flowOrder 8 or -1, so at flowOrder 7 it is enabled but
        // still to do.
        StandardPreparationProcedure procedure8 = new StandardPreparationProcedure(8, "统计工作人员工时", flowOrder == -1 || flowOrder == 8 ? "已完成" : "去完成", flowOrder == -1 || flowOrder >= 7 || (flowOrder == 6 && totalUseManhour.compareTo(BigDecimal.ZERO) == 0));
        standardPreparationProcedures.add(procedure8);
        return standardPreparationProcedures;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
