/*
 * Contract for creating a purchase application from collected pack rows. The presenter turns a
 * PackCollect list into table data for View.showTable. It submits an AddPackApplyJoin through
 * addPackApply and reports the Boolean outcome to the given callback. getJoin exposes the request
 * object being built.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.in.AddPackApplyJoin;
import com.drarovia.api.purchase.out.pack.PackCollect;

import java.util.List;

public interface ICreatePurchaseContract {

    interface Presenter extends BasePresenter<View> {
        void handleTableData(List<PackCollect> data);

        void addPackApply(AddPackApplyJoin join, Action0<Boolean> action0);

        AddPackApplyJoin getJoin();
    }

    interface View extends BaseView {
        void showTable(TableData<PackCollect> tableData);
    }
}
