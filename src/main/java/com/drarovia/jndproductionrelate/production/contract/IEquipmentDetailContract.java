/*
 * Declares the view/presenter pair for an equipment detail screen. The presenter loads an
 * equipment by id and pushes its base info rows and two tables to the view, which opens the two
 * record detail screens with a Bundle of arguments.
 */
package com.drarovia.jndproductionrelate.production.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public interface IEquipmentDetailContract {

    interface View extends BaseView {

        void setBaseInfo(Equipment equipment, List<KeyValueBean> keyValueBeans);
        void showUpkeepSubsidiaryTable(TableData tableData);
        void showMaintainSubsidiaryTable(TableData tableData);
        void jumpMaintenanceRecordDetailFragment(Bundle bundle);
        void jumpEquipmentMaintenanceDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getEquipmentById(long id);
        /**
         * Unlike getEquipmentById, this lookup returns its result through the callback rather than
         * through the view.
         */
        void getEquipmentReceiveByEquipmentId(long equipmentId, final Action0<Boolean> callBack);
    }
}
