/*
 * Holds one row of a clearing or disinfection checklist and supplies the two fixed row sets as
 * fresh lists. Each static builder creates new objects in a new ArrayList, so a caller can tick
 * rows or change their result text without touching any other list. A row starts unselected with
 * its result text set to the default "符合", and callers change it through setSelect or
 * setOperation.
 */
package com.drarovia.api.produce.compound.bean;

import java.util.ArrayList;
import java.util.List;

public class ClearDisinfection {
    /**
     * 序号
     */
    private int sort;
    /**
     * 检查项目
     */
    private String project;
    /**
     * 检查内容
     */
    private String des;

    /**
     * 检查结果
     */
    private boolean isSelect = false;

    /**
     * 符合
     */
    private String operation = "符合";


    /**
     * Only the number, item and content are set here. The selected flag keeps its false default
     * and the result text keeps its default, so every row built by the two builders starts
     * unchecked.
     */
    public ClearDisinfection(int sort, String project, String des) {
        this.sort = sort;
        this.project = project;
        this.des = des;
    }

    /**
     * Builds the twelve site-clearing rows, numbered 1 to 12 in the order they are added, so list
     * index i holds sort i + 1.
     */
    public static List<ClearDisinfection> getSiteClearing() {
        List<ClearDisinfection> lists = new ArrayList<>();
        ClearDisinfection checkRecord1 = new ClearDisinfection(1, "中间产品", "现场无中间产品、无剩余物料");
        lists.add(checkRecord1);
        ClearDisinfection checkRecord2 = new ClearDisinfection(2, "不良成品", "现场无不良成品");
        lists.add(checkRecord2);
        ClearDisinfection checkRecord3 = new ClearDisinfection(3, "使用过的容器具", "容器具按要求清洁消毒");
        lists.add(checkRecord3);
        ClearDisinfection checkRecord4 = new ClearDisinfection(4, "设备设施", "设备设施按要求清洁消毒");
        lists.add(checkRecord4);
        ClearDisinfection checkRecord5 = new ClearDisinfection(5, "不良物料", "现场不可以有不良物料");
        lists.add(checkRecord5);
        ClearDisinfection checkRecord6 = new ClearDisinfection(6, "地面地漏", "地面无垃圾、无积水、无油斑、地漏清洁");
        lists.add(checkRecord6);
        ClearDisinfection checkRecord7 = new ClearDisinfection(7, "剩余物料", "剩余物料全部清离，无上一款产品的物料");
        lists.add(checkRecord7);
        ClearDisinfection checkRecord8 = new ClearDisinfection(8, "废弃物", "废弃物已及时处理");
        lists.add(checkRecord8);
        ClearDisinfection checkRecord9 = new ClearDisinfection(9, "有关记录文字材料", "现场无非相关的文件、记录");
        lists.add(checkRecord9);
        ClearDisinfection checkRecord10 = new ClearDisinfection(10, "状态标志", "设备有“已清洁消毒”状态牌");
        lists.add(checkRecord10);
        ClearDisinfection checkRecord11 = new ClearDisinfection(11, "清洁工具", "清洁工具按规定清洁、存放指定位置");
        lists.add(checkRecord11);
        ClearDisinfection checkRecord12 = new ClearDisinfection(12, "操作台/线卫生", "操作台卫生擦拭干净并消毒、符合要求");
        lists.add(checkRecord12);
        // The list is mutable and not shared, because each call rebuilds all twelve objects.
        return lists;
    }

    /**
     * Builds the four disinfection rows, numbered 1 to 4. Like the site-clearing list, it is a new
     * mutable list on every call, and its numbering restarts at 1 rather than continuing from the
     * other list.
     */
    public static List<ClearDisinfection> getDisinfect() {
        List<ClearDisinfection> lists = new ArrayList<>();
        ClearDisinfection checkRecord1 = new ClearDisinfection(1, "设备维护", "验证机器是否正常运行");
        lists.add(checkRecord1);
        ClearDisinfection checkRecord2 = new ClearDisinfection(2, "操作台维护", "验证操作台无异常");
        lists.add(checkRecord2);
        ClearDisinfection checkRecord3 = new ClearDisinfection(3, "设备清洁消毒", "用清水或者热清水对生产设备进行清洗，清洗至无泡沫和任何产品气味后才可停止");
        lists.add(checkRecord3);
        ClearDisinfection checkRecord4 = new ClearDisinfection(4, "操作台清洁消毒", "用清水或者热清水对操作台进行清洗，清洗至无泡沫和任何产品气味后才可停止");
        lists.add(checkRecord4);
        return lists;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The getter is named isSelect, so JavaBeans tools see this property as "select" and pair it
     * with this setter.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

}
