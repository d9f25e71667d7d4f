/*
 * Builds the ordered list of the seven filling steps as FillingStepBean rows, each created with
 * enable false and operation null.
 */
package com.drarovia.api.produce.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed seven-step filling flow; sort 1 to 7 matches FillingRecordFragment's jump switches.
 * The list is null before init().
 */
public class FillingStepListBean {
    private List<FillingStepBean> list;

    /**
     * Every call rebuilds the list from scratch and drops any enable and operation values set on
     * the earlier rows. A row's index equals its sort minus one.
     */
    public void init() {
        list = new ArrayList<>();
        list.add(new FillingStepBean(1, "清洗消毒前确认"));
        list.add(new FillingStepBean(2, "工作人员登记"));
        list.add(new FillingStepBean(3, "首件确认"));
        list.add(new FillingStepBean(4, "过程复核"));
        list.add(new FillingStepBean(5, "清洗消毒后确认"));
        list.add(new FillingStepBean(6, "灌装计量"));
        list.add(new FillingStepBean(7, "统计工作人员工时"));
        setList(list);
    }

    public List<FillingStepBean> getList() {
        return list;
    }

    public void setList(List<FillingStepBean> list) {
        this.list = list;
    }
}
