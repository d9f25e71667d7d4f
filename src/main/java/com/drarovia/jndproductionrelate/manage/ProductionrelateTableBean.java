/*
 * Builds the table models for equipment checklists: a cause investigation, a verification detail
 * with grades, and an acceptance check. Each public static factory fills a fresh list of beans
 * from one of three private row builders. It then declares columns bound to bean fields by name,
 * sets their widths and wraps everything in a TableData with an empty title. Checkbox columns get
 * their checked state from anonymous draw formats that index into that same list, so each table
 * row's position must equal its list index. getStr turns an integer grade from 0 to 3 into a
 * one-character label for the text-only grade column.
 */
package com.drarovia.jndproductionrelate.manage;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.format.draw.SingleCheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.api.productionrelate.out.EquipmentEvaluate;

import java.util.ArrayList;
import java.util.List;

public class ProductionrelateTableBean {
    /**
     * Row number shown in the "序号" column; it starts at 1 while list positions start at 0.
     */
    private final int sort;
    private final String content;
    private String require;
    private boolean check;
    /**
     * Default text for every row of a text-only result column; only getVerifyDetailTable2 replaces
     * it, with a grade label.
     */
    private String conform = "符合";

    /**
     * Grade flags bound by field name to the four sub-columns of getVerifyDetailTable; no shown
     * factory sets them, so every grade box starts unchecked.
     */
    private boolean isExcellent = false;
    private boolean isGood = false;
    private boolean isCentre = false;
    private boolean isBad = false;


    /**
     * Used for verification rows that carry a requirement text; check stays false and conform
     * keeps its default.
     */
    public ProductionrelateTableBean(int sort, String content, String require) {
        this.sort = sort;
        this.content = content;
        this.require = require;
    }

    /**
     * Used for checklist rows with a yes/no result; require stays null because those tables have
     * no requirement column.
     */
    public ProductionrelateTableBean(int sort, String content, boolean check) {
        this.sort = sort;
        this.content = content;
        this.check = check;
    }


    /**
     * Eleven cause-investigation rows, all unchecked, with a checkbox labelled "符合" in the result
     * column. The list is final so the anonymous format can capture it and answer isCheck by row
     * position, e.g. position 0 reads the row with sort 1.
     */
    public static TableData getCauseInvestigationTable() {
        final List<ProductionrelateTableBean> tableBeans = getCauseInvestigation(false);
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> contentColumn = new Column<>("调查内容", "content");
        Column<Boolean> conformColumn = new Column<>("调查结果", "check", new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合", 136) {
            @Override
            protected boolean isCheck(int position) {
                return tableBeans.get(position).isCheck();
            }
        });
        contentColumn.setWidth(812);
        return new TableData<>("", tableBeans, sortColumn, contentColumn, conformColumn);
    }


    /**
     * Same eleven rows, but the result column shows the conform text instead of a checkbox, so
     * every row reads "符合". The check flag passed to the builder is not displayed here.
     */
    public static TableData getCauseInvestigationTables() {
        final List<ProductionrelateTableBean> tableBeans = getCauseInvestigation(true);
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> contentColumn = new Column<>("调查内容", "content");
        Column<String> conformColumn = new Column<>("调查结果", "conform");
        contentColumn.setWidth(812);
        conformColumn.setWidth(136);
        return new TableData<>("", tableBeans, sortColumn, contentColumn, conformColumn);
    }


    /**
     * Verification table whose result header spans four checkbox sub-columns, 优, 良, 中 and 差, one
     * per grade flag. The 65 passed to each format matches the width given to the single result
     * column in the other factories.
     */
    public static TableData getVerifyDetailTable() {
        final List<ProductionrelateTableBean> tableBeans = getVerifyDetail();
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> contentColumn = new Column<>("调查内容", "content");
        Column<String> requireColumn = new Column<>("验证过程要求", "require");
        Column<Boolean> goodColumn = new Column<>("", "isExcellent");
        Column<Boolean> middlingColumn = new Column<>("", "isGood");
        Column<Boolean> evenColumn = new Column<>("", "isCentre");
        Column<Boolean> poorColumn = new Column<>("", "isBad");
        // The group column joins the four grade columns under the single "调查结果" header; only the
        // group goes into TableData, not its children.
        Column<List<Boolean>> groupColumn = new Column<>("调查结果", goodColumn, middlingColumn, evenColumn, poorColumn);
        contentColumn.setWidth(348);
        requireColumn.setWidth(344);

        // Each of the four formats reads its own flag from the bean at the drawn position, so
        // several boxes in one row can be checked at once.
        goodColumn.setDrawFormat(new SingleCheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "优", 65) {
            @Override
            protected boolean isCheck(int position) {
                return tableBeans.get(position).isExcellent();
            }
        });
        middlingColumn.setDrawFormat(new SingleCheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "良", 65) {
            @Override
            protected boolean isCheck(int position) {
                return tableBeans.get(position).isGood();
            }
        });
        evenColumn.setDrawFormat(new SingleCheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "中", 65) {
            @Override
            protected boolean isCheck(int position) {
                return tableBeans.get(position).isCentre();
            }
        });
        poorColumn.setDrawFormat(new SingleCheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "差", 65) {
            @Override
            protected boolean isCheck(int position) {
                return tableBeans.get(position).isBad();
            }
        });
        return new TableData<>("", tableBeans, sortColumn, contentColumn, requireColumn, groupColumn);
    }


    /**
     * Text version of the verification table. Each of the eleven rows' conform is replaced by the
     * grade label for the matching EquipmentEvaluate field. evaluate must not be null, because
     * every row dereferences it.
     */
    public static TableData getVerifyDetailTable2(EquipmentEvaluate evaluate) {
        final List<ProductionrelateTableBean> tableBeans = getVerifyDetail();
        // The index-to-getter order must follow the row order in getVerifyDetail. For example, if
        // getInstallClass() returns 1, row 2 "购置、安装" shows "良". A return of 9 shows an empty cell,
        // because getStr has no label for it.
        for (int i = 0; i < tableBeans.size(); i++) {
            ProductionrelateTableBean bean = tableBeans.get(i);
            if (i == 0) {
                bean.setConform(getStr(evaluate.getDesignClass()));
            } else if (i == 1) {
                bean.setConform(getStr(evaluate.getInstallClass()));
            } else if (i == 2) {
                bean.setConform(getStr(evaluate.getMaintainClass()));
            } else if (i == 3) {
                bean.setConform(getStr(evaluate.getRepairClass()));
            } else if (i == 4) {
                bean.setConform(getStr(evaluate.getRemouldClass()));
            } else if (i == 5) {
                bean.setConform(getStr(evaluate.getCircuitClass()));
            } else if (i == 6) {
                bean.setConform(getStr(evaluate.getPartClass()));
            } else if (i == 7) {
                bean.setConform(getStr(evaluate.getPerformanceClass()));
            } else if (i == 8) {
                bean.setConform(getStr(evaluate.getOperationClass()));
            } else if (i == 9) {
                bean.setConform(getStr(evaluate.getServiceClass()));
            } else if (i == 10) {
                bean.setConform(getStr(evaluate.getCurrentClass()));
            }
        }
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> contentColumn = new Column<>("调查内容", "content");
        Column<String> requireColumn = new Column<>("验证过程要求", "require");
        Column<String> conformColumn = new Column<>("调查结果", "conform");
        // These widths are larger than in getVerifyDetailTable, since a single result column of
        // 109 takes the place of four 65-wide sub-columns.
        contentColumn.setWidth(416);
        requireColumn.setWidth(411);
        conformColumn.setWidth(109);
        return new TableData<>("", tableBeans, sortColumn, contentColumn, requireColumn, conformColumn);
    }


    /**
     * Eight-row acceptance checklist with a checkbox column. The check argument sets the initial
     * state of every row together; there is no per-row choice.
     */
    public static TableData getVerifyDetailTables1(boolean check) {
        final List<ProductionrelateTableBean> tableBeans = getVerifyDetailTables(check);
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> contentColumn = new Column<>("验收项目", "content");
        Column<Boolean> checkColumn = new Column<>("结果", "check",
                new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合", 135) {
                    @Override
                    protected boolean isCheck(int position) {
                        return tableBeans.get(position).isCheck();
                    }
                });
        contentColumn.setWidth(806);
        return new TableData<>("", tableBeans, sortColumn, contentColumn, checkColumn);
    }


    /**
     * Text version of the acceptance checklist; every row shows the default "符合", whatever check
     * value was passed.
     */
    public static TableData getVerifyDetailTables2() {
        final List<ProductionrelateTableBean> tableBeans = getVerifyDetailTables(true);
        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> contentColumn = new Column<>("验收项目", "content");
        Column<String> conformColumn = new Column<>("结果", "conform");
        contentColumn.setWidth(806);
        conformColumn.setWidth(135);
        return new TableData<>("", tableBeans, sortColumn, contentColumn, conformColumn);
    }


    /**
     * The boolean becomes every row's check flag. The row order fixes the sort numbers and the
     * positions that the checkbox formats read.
     */
    private static List<ProductionrelateTableBean> getCauseInvestigation(boolean conform) {
        final List<ProductionrelateTableBean> tableBeans = new ArrayList<>();
        tableBeans.add(new ProductionrelateTableBean(1, "设备能否保证产品质量", conform));
        tableBeans.add(new ProductionrelateTableBean(2, "能否接受用户需求和设备生产环境", conform));
        tableBeans.add(new ProductionrelateTableBean(3, "功能上是否考虑清洗和消毒功能", conform));
        tableBeans.add(new ProductionrelateTableBean(4, "操作上是否便于操作、维护和保养", conform));
        tableBeans.add(new ProductionrelateTableBean(5, "设备的产量、速度等性能参数是否与生产工艺相适应", conform));
        tableBeans.add(new ProductionrelateTableBean(6, "是否具有安全保护装置", conform));
        tableBeans.add(new ProductionrelateTableBean(7, "各部件接口是否满足现有设施条件要求", conform));
        tableBeans.add(new ProductionrelateTableBean(8, "设备表面光滑，容易清洁、消毒", conform));
        tableBeans.add(new ProductionrelateTableBean(9, "运转是否平稳不抖动", conform));
        tableBeans.add(new ProductionrelateTableBean(10, "设备的产量、速度是否满足现有设施条件要求", conform));
        tableBeans.add(new ProductionrelateTableBean(11, "设备性能参数是否符合国家标准、行业标准", conform));
        return tableBeans;
    }


    /**
     * Rows carry requirement text and no check flag. getVerifyDetailTable2 maps fields to rows by
     * list index, so reordering or inserting rows here changes which grade lands on which item.
     */
    private static List<ProductionrelateTableBean> getVerifyDetail() {
        final List<ProductionrelateTableBean> tableBeans = new ArrayList<>();
        tableBeans.add(new ProductionrelateTableBean(1, "设计、选型", "合适现在生产要求"));
        tableBeans.add(new ProductionrelateTableBean(2, "购置、安装", "购置安装完好"));
        tableBeans.add(new ProductionrelateTableBean(3, "设备可维护性", "可维护"));
        tableBeans.add(new ProductionrelateTableBean(4, "设备维修", "维修良好"));
        tableBeans.add(new ProductionrelateTableBean(5, "更新、改造", "可更新改造"));
        tableBeans.add(new ProductionrelateTableBean(6, "电路系统", "完好性"));
        tableBeans.add(new ProductionrelateTableBean(7, "设备部件", "完好性"));
        tableBeans.add(new ProductionrelateTableBean(8, "设备性能", "完好性"));
        tableBeans.add(new ProductionrelateTableBean(9, "可操作性", "便于操作"));
        tableBeans.add(new ProductionrelateTableBean(10, "售后服务质量", "服务态度良好"));
        tableBeans.add(new ProductionrelateTableBean(11, "目前的运行情况", "正常"));
        return tableBeans;
    }


    /**
     * Eight acceptance items, each with the same check value; only these two tables use them.
     */
    private static List<ProductionrelateTableBean> getVerifyDetailTables(boolean conform) {
        final List<ProductionrelateTableBean> tableBeans = new ArrayList<>();
        tableBeans.add(new ProductionrelateTableBean(1, "名称是否与送货单据相符", conform));
        tableBeans.add(new ProductionrelateTableBean(2, "型号、规格是否与送货单据相符", conform));
        tableBeans.add(new ProductionrelateTableBean(3, "型号、规格是否与本公司的需要相符", conform));
        tableBeans.add(new ProductionrelateTableBean(4, "到货数量是否与送货单据一致", conform));
        tableBeans.add(new ProductionrelateTableBean(5, "整体外观是否有明显缺陷", conform));
        tableBeans.add(new ProductionrelateTableBean(6, "是否有相应的配件", conform));
        tableBeans.add(new ProductionrelateTableBean(7, "配件是否成套齐全", conform));
        tableBeans.add(new ProductionrelateTableBean(8, "是否有相应的说明书", conform));
        return tableBeans;
    }

    /**
     * Read by the checkbox formats of the "check" columns through their position lookup.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getConform() {
        return conform;
    }

    /**
     * Overwrites the default "符合"; a null or empty string gives an empty result cell.
     */
    public void setConform(String conform) {
        this.conform = conform;
    }

    public boolean isExcellent() {
        return isExcellent;
    }

    public void setExcellent(boolean excellent) {
        isExcellent = excellent;
    }

    public boolean isGood() {
        return isGood;
    }

    public void setGood(boolean good) {
        isGood = good;
    }

    public boolean isCentre() {
        return isCentre;
    }

    public void setCentre(boolean centre) {
        isCentre = centre;
    }

    public boolean isBad() {
        return isBad;
    }

    public void setBad(boolean bad) {
        isBad = bad;
    }

    /**
     * Turns an integer grade into the label used in grade columns: 0 gives "优", 3 gives "差", and
     * negative or out-of-range values give an empty string instead of an error.
     */
    private static String getStr(int evaluate) {
        switch (evaluate) {
            case 0:
                return "优";
            case 1:
                return "良";
            case 2:
                return "中";
            case 3:
                return "差";
            default:
                return "";
        }
    }
}
