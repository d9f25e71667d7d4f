/*
 * The presenter loads suppliers for fast processing and hands the view a table. The view moves to
 * an edit screen with a Bundle.
 */
package com.drarovia.purchase.pack.supplier.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IQuickSelectPackSupplierContract {

    interface Presenter extends BasePresenter<View> {

        void getAllPackSupplierByFastProcessing();


    }

    interface View extends BaseView {

        void showPackSupplierTable(TableData tData);


        void jumpEditFragment(Bundle bundle);


    }

}
