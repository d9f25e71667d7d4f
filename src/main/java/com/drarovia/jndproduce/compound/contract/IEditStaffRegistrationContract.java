/*
 * Declares a presenter/view pair for managing staff hours on one record. The Presenter loads them,
 * with a refresh flag, deletes or updates one entry by id and adds staff from a chosen list. The
 * View shows the table, opens the staff picker and asks to confirm a removal.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;

import java.util.List;

public interface IEditStaffRegistrationContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The isRefresh flag lets one loader serve both a first load and a reload.
         */
        void getAllConfectManhourByConfectInfoId(Long confectInfoId,boolean isRefresh);
        /**
         * Both the delete and the update take an Action0 parameterized with Boolean next to the
         * entry id.
         */
        void delConfectManhourById(Long confectManhourId, Action0<Boolean> action);
        void upStaffRegistrationById(Long id, Action0<Boolean> action);
        /**
         * Adds every CompanyOrganizationBean in the list against one confect id in a single call.
         */
        void addConfectManhour(Long confectInfoId,List<CompanyOrganizationBean> beans);
    }

    interface View extends BaseView {
        void showConfectManhourTable(TableData tableData);
        void jumpSelectStaffFragment(Bundle bundle);
        /**
         * Receives a Long id of the same type the delete request takes, so the confirmed dialog
         * can pass it on.
         */
        void showRemoveUserDialog(Long id);
    }

}
