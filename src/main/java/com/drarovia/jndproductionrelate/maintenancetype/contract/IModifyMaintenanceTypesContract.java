/*
 * Defines the view and presenter pair for editing an existing maintenance type. The presenter
 * fetches the type by id, updates its name and remark, and adds, updates or deletes its items. The
 * view shows the item table, a name error, the item dialogs and the base info.
 */
package com.drarovia.jndproductionrelate.maintenancetype.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;

public interface IModifyMaintenanceTypesContract {
    interface View extends BaseView {

        void showCompanyMaintainItemTable(TableData tableData);

        void setNameError(String nameErrorTip);

        void showModifyMaintenanceRegulationsDialog(CompanyMaintainItem item);

        void showDeteleMaintenanceRegulationsDialog(CompanyMaintainItem item);

        void setBaseInfo(CompanyMaintainType item, boolean isFromEdit);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The two 2Dialog methods in MaintenanceRegulationsDialog call these item methods and
         * treat a true callback result as an item that already exists.
         */
        void addCompanyMaintainItem(String content, String means, String require, Action0<Boolean> action0);

        void upCompanyMaintainItemById(String content, String means, String require, Long id, Action0<Boolean> action0);

        void delCompanyMaintainItemById(Long id, Action0<Boolean> action0);

        /**
         * Takes the same isFromEdit flag that View.setBaseInfo receives alongside the fetched
         * type.
         */
        void getCompanyMaintainTypeById(Long id, boolean isFromEdit);

        void upCompanyMaintainTypeById(Long id,String name,String remark);
    }
}
