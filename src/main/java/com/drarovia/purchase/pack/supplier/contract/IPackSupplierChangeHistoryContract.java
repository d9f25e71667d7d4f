/*
 * The presenter loads a supplier's change history by its code and hands the view a table to draw.
 * The view also offers navigation that takes a Bundle.
 */
package com.drarovia.purchase.pack.supplier.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IPackSupplierChangeHistoryContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Looks the history up by a supplier code string, not by the numeric id that other
         * contracts use.
         */
        void getAllPackSupplierChangeHistoryByCode(String packPSupplerCode);


    }

    interface View extends BaseView {

        void showPackSupplierTable(TableData tData);


        void jumpPackSupplierDetailPresenterImpl(Bundle bundle);


    }

}
