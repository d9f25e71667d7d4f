/*
 * Builds the seven-step packing workflow in order, at positions 1 to 7. The steps are clearance
 * before production, staff registration, first-piece confirmation, process recheck, counting and
 * storage-in, clearance after production, and staff working hours. Each step carries the fully
 * qualified class names of its edit and detail fragments, and ProduceStepBean.init chooses between
 * them. The list is null until init is called.
 */
package com.drarovia.api.produce.bean;

import java.util.ArrayList;
import java.util.List;

public class ProduceStepListBean {
    private List<ProduceStepBean> list;

    /**
     * Positions must stay consecutive, because ProduceStepBean.init enables the next step only
     * when sort - status == 1, so a gap would leave the step after it unreachable. The storage-in
     * step's position is also compared with PackEditStatus.STORAGE_IN.status.
     */
    public void init() {
        list = new ArrayList<>();
        // Fragment names are plain strings, so renaming or moving those classes is not caught by
        // the compiler here.
        list.add(new ProduceStepBean(1, "生产前清场",
                "com.drarovia.jndproduce.pack.view.DisinfectionBeforeProductionEditFragment",
                "com.drarovia.jndproduce.pack.view.DisinfectionBeforeProductionDetailFragment"));

        list.add(new ProduceStepBean(2, "工作人员登记",
                "com.drarovia.jndproduce.pack.view.EditStepOperationFragment",
                "com.drarovia.jndproduce.pack.view.StepOperationDetailFragment"));

        list.add(new ProduceStepBean(3, "首件确认",
                "com.drarovia.jndproduce.pack.view.EditFirstConfirmFragment",
                "com.drarovia.jndproduce.pack.view.FirstConfirmDetailFragment"));

        list.add(new ProduceStepBean(4, "过程复核",
                "com.drarovia.jndproduce.pack.view.EditRecheckFragment",
                "com.drarovia.jndproduce.pack.view.ProcessRecheckDetailFragment"));

        list.add(new ProduceStepBean(5, "清点及入库",
                "com.drarovia.jndproduce.pack.view.InStorageCheckFragment",
                "com.drarovia.jndproduce.pack.view.InStorageCheckDetailFragment"));

        list.add(new ProduceStepBean(6, "生产后清场",
                "com.drarovia.jndproduce.pack.view.DisinfectionAfterProductionEditFragment",
                "com.drarovia.jndproduce.pack.view.DisinfectionAfterProductionDetailFragment"));

        list.add(new ProduceStepBean(7, "统计工作人员工时",
                "com.drarovia.jndproduce.pack.view.PackWarkingHourFragment",
                "com.drarovia.jndproduce.pack.view.PackWarkingHourDetailFragment"));
        setList(list);

    }

    public List<ProduceStepBean> getList() {
        return list;
    }

    public void setList(List<ProduceStepBean> list) {
        this.list = list;
    }
}
