/*
 * Builds the fixed clearance checklist for the filling line as an ordered list of
 * FillingDisinfectionBean rows, numbered 1 to 7, each with a Chinese project title and question.
 */
package com.drarovia.api.produce.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Clearance checklist of the filling line (before and after filling). The list is null until
 * init() runs.
 */
public class FillingDisinfectionListBean {
    private List<FillingDisinfectionBean> cleanList;

    /**
     * Each call replaces the list with seven new rows, so ticks set on the earlier rows are lost.
     * Rows are added in sort order, so a row's list index is its sort minus one.
     */
    public void init() {
        cleanList = new ArrayList<>();
        cleanList.add(new FillingDisinfectionBean(1, "上批产品", "上批产品及半成品是否清场? 上批产品是否全部入库？"));
        cleanList.add(new FillingDisinfectionBean(2, "包装材料", "上批产品的包材（瓶/盖/泵头/软管）是否清场？"));
        cleanList.add(new FillingDisinfectionBean(3, "生产工具", "生产过程所用的工具是否经过清理、清洁?"));
        cleanList.add(new FillingDisinfectionBean(4, "器具及周转箱", "生产所用的框器具、周转箱是否干净?"));
        cleanList.add(new FillingDisinfectionBean(5, "地面清洁", "生产场地的地面是否经过清理、清洁、消毒处理?"));
        cleanList.add(new FillingDisinfectionBean(6, "墙壁及天花", "车间墙壁、天花板是否按期清洁清理?"));
        cleanList.add(new FillingDisinfectionBean(7, "操作人员卫生", "操作人员是否符合操作卫生要求?"));
        setCleanList(cleanList);
    }

    public List<FillingDisinfectionBean> getCleanList() {
        return cleanList;
    }

    public void setCleanList(List<FillingDisinfectionBean> cleanList) {
        this.cleanList = cleanList;
    }
}
