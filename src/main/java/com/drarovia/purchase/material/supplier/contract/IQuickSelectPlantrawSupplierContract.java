/*
 * Contract for a quick-processing supplier picker. The presenter fetches every supplier for fast
 * processing as a table, and the view shows that table and opens an editor from a bundle.
 */
package com.drarovia.purchase.material.supplier.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 快速处理选择原料供应商
 */
public interface IQuickSelectPlantrawSupplierContract {

    interface Presenter extends BasePresenter<View> {

        void getAllPlantrawSupplierByFastProcessingHanlder();

    }

    interface View extends BaseView {

        void showPlantrawSupplierTable(TableData data);

        void jumpEdit(Bundle bundle);

    }

}
