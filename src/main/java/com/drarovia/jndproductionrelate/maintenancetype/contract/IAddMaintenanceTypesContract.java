/*
 * Defines the view and presenter pair for the screen that creates a maintenance type along with
 * its items. The presenter saves the type's name and remark, and it adds, updates or deletes
 * items. The view shows the item table, a name error, the item edit and delete dialogs and the
 * type's base info.
 */
package com.drarovia.jndproductionrelate.maintenancetype.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;

public interface IAddMaintenanceTypesContract {
    interface View extends BaseView {

        void showCompanyMaintainItemTable(TableData tableData);

        void setNameError(String nameErrorTip);

        void showModifyMaintenanceRegulationsDialog(CompanyMaintainItem item);

        void showDeteleMaintenanceRegulationsDialog(CompanyMaintainItem item);

        void setBaseInfo(CompanyMaintainType item);
    }

    interface Presenter extends BasePresenter<View> {
        void addOrUpCompanyMaintainType(String maintainTypeName, String remark);

        /**
         * MaintenanceRegulationsDialog reads the callback result: true shows the already-exists
         * hint on the content field, and false closes the dialog.
         */
        void addCompanyMaintainItem(String content, String means, String require, Action0<Boolean> action0);

        void upCompanyMaintainItemById(String content, String means, String require, Long id, Action0<Boolean> action0);

        void delCompanyMaintainItemById(Long id, Action0<Boolean> action0);
    }
}
