/*
 * Declares the view/presenter pair for showing one equipment repair: the presenter fetches it by
 * id and returns it through a callback, and the view renders key/value rows alongside the repair
 * itself.
 */
package com.drarovia.jndproductionrelate.production.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.EquipmentRepair;

import java.util.List;

public interface IEquipmentMaintenanceDetailContract {

    interface View extends BaseView {

        void onKeyRemarkInfo(List<KeyValueBean> keyValueBeans, EquipmentRepair equipmentRepair);
    }

    interface Presenter extends BasePresenter<View> {

        void getEquipmentRepairById(long id, final Action0<EquipmentRepair> callBack);
    }
}
