/*
 * Builds a fixed checklist of twelve clearance and hygiene questions for a packing line. Each item
 * pairs a number from 1 to 12 with a short label and a yes/no question about the previous batch,
 * tools, surfaces, staff, equipment or materials. Call init before reading the list, because
 * getDisinfectionList returns null until then.
 */
package com.drarovia.api.produce.bean;

import java.util.ArrayList;
import java.util.List;

public class ProduceDisinfectionListBean {
    private List<ProduceDisinfectionBean> disinfectionList;

    /**
     * Each call builds a brand-new list and discards the old one, so edits made to a previously
     * returned list are lost. Item numbers match the order in which items are added.
     */
    public void init() {
        disinfectionList = new ArrayList<>();
        disinfectionList.add(new ProduceDisinfectionBean(1,"上批产品", "上批产品物料（彩盒/套装盒/标签/说明书/吸塑/外盒包装/收膜）是否清场? 上批产品是否全部入库？"));
        disinfectionList.add(new ProduceDisinfectionBean(2,"标准样品", "标准样品是否归位？"));
        disinfectionList.add(new ProduceDisinfectionBean(3,"生产工具", "生产过程所用的工具是否经过清理、清洁?"));
        disinfectionList.add(new ProduceDisinfectionBean(4,"器具及周转箱", "生产所用的框器具、周转箱是否干净?"));
        disinfectionList.add(new ProduceDisinfectionBean(5,"地面清洁", "生产场地的地面是否经过清理、清洁、消毒处理?"));
        disinfectionList.add(new ProduceDisinfectionBean(6,"墙壁及天花", "车间墙壁、天花板是否按期清洁清理?"));
        disinfectionList.add(new ProduceDisinfectionBean(7,"操作人员卫生", "操作人员是否符合操作卫生要求?"));
        disinfectionList.add(new ProduceDisinfectionBean(8,"操作人员工作", "操作人员是否了解下批次产品包装规格和流程?"));
        disinfectionList.add(new ProduceDisinfectionBean(9,"工作台", "工作台是否擦试干净?"));
        disinfectionList.add(new ProduceDisinfectionBean(10,"喷/打码设备", "打码机是否调整结束?"));
        disinfectionList.add(new ProduceDisinfectionBean(11,"其它包装设备", "其它包装设备是否运行良好?"));
        disinfectionList.add(new ProduceDisinfectionBean(12,"包装材料", "包装材料准备数量及规格是否正确？"));
        setDisinfectionList(disinfectionList);
    }

    public List<ProduceDisinfectionBean> getDisinfectionList() {
        return disinfectionList;
    }

    /**
     * A caller may swap in its own list, but a later init call replaces it with the fixed twelve
     * items again.
     */
    public void setDisinfectionList(List<ProduceDisinfectionBean> disinfectionList) {
        this.disinfectionList = disinfectionList;
    }
}
