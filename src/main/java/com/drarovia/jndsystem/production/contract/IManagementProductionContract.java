/*
 * Pairs the production-line list screen with its presenter. The presenter loads every line into
 * table data and deletes lines by id; the view renders the table and opens the edit screen.
 */
package com.drarovia.jndsystem.production.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.CompanyOrganization;

public interface IManagementProductionContract {
    interface View extends BaseView {

        void showTableData(TableData tableData);

        void jumpModifyProductionFragment(Bundle bundle);

        void onColumnItemDeleteClick(CompanyOrganization companyOrganization);
    }

    interface Presenter extends BasePresenter<View> {

        void getAllProductLine();

        /**
         * The presenter calls the action with true only after a successful delete.
         */
        void delCompanyOrganizationById(long id, Action0<Boolean> action0);
    }
}
