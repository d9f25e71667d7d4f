/*
 * Defines the contract for a screen that shows four tables, each with its own row type. The View's
 * jump methods open detail and add pages, and every one of them takes a Bundle. The Presenter
 * loads by one primitive long id through getDetail. Its four other actions take no arguments, so
 * anything they pass to the View cannot come from their callers.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.finish.out.GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.api.storage.out.PackReturn;

public interface IOutPackManager {
    interface View extends BaseView {
        void showOutPackTable(TableData<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> tableData);

        void showPickTableData(TableData<PackReceive> tableData);

        void showReturnTable(TableData<PackReturn> tableData);

        void showScrapTable(TableData<PackOperationScrap> tableData);

        /**
         * The first two flags are primitive booleans but applyVisible is a boxed Boolean, so only
         * that third argument can be passed as null.
         */
        void showButton(boolean addVisible, boolean pickVisible, Boolean applyVisible);

        void jumpPickDetail(Bundle bundle);

        void jumpOrderPick(Bundle bundle);

        void jumpPickByScrap(Bundle bundle);

        void jumpReturnDetail(Bundle bundle);

        void jumpAddReturn(Bundle bundle);

        void jumpScrapDetail(Bundle bundle);

        void jumpAddScrap(Bundle bundle);

        void displayDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getDetail(long id);

        void onOrderNumberPick();

        void onScrapPick();

        void jumpAddReturn();

        void jumpAddScrap();
    }
}
