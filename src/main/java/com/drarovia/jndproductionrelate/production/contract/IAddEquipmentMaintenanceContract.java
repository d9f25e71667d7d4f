/*
 * Declares the view/presenter pair for adding an equipment maintenance task: the presenter is
 * given an equipment first, then publishes the repair task and reports the new record id through a
 * callback.
 */
package com.drarovia.jndproductionrelate.production.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;

public interface IAddEquipmentMaintenanceContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void publishEquipmentRepairTask(String repairName, String repairContent, int priority, String remark, final Action0<Long> callBack);

        void initEquipment(Equipment equipment);
    }
}
