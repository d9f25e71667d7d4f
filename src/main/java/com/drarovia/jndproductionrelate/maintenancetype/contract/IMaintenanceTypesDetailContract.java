/*
 * Defines the view and presenter pair for one maintenance type's detail. The presenter fetches the
 * type by id and deletes it, reporting the outcome through an Action0<Boolean> callback. The view
 * shows the base info and the item table.
 */
package com.drarovia.jndproductionrelate.maintenancetype.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;

public interface IMaintenanceTypesDetailContract {
    interface View extends BaseView {
        void showCompanyMaintainItemTable(TableData tableData);


        void setBaseInfo(CompanyMaintainType item);

    }

    interface Presenter extends BasePresenter<View> {
        void getCompanyMaintainTypeById(Long id);

        void delCompanyMaintainTypeById(Long id, Action0<Boolean> action0);
    }
}
