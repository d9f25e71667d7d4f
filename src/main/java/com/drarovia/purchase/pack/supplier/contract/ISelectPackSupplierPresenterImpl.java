/*
 * The presenter loads the suppliers of one purchase, filtered by a mode number, into a table for
 * the view. The view opens an edit screen with a Bundle.
 */
package com.drarovia.purchase.pack.supplier.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface ISelectPackSupplierPresenterImpl {

    interface Presenter extends BasePresenter<View> {

        /**
         * Both arguments are primitives, so neither can be null.
         */
        void getAllPackSupplierByPackPurchase(long packPurchaseId, int procurementAndSelection);
    }

    interface View extends BaseView {

        void showPackSupplierTable(TableData tData);


        void jumpEdit(Bundle bundle);


    }

}
