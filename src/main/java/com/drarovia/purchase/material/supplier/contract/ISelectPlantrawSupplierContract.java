/*
 * Contract for picking a supplier of one raw material. The presenter fetches every supplier for a
 * raw-material id as a table, and the view shows it and opens an editor from a bundle.
 */
package com.drarovia.purchase.material.supplier.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 按原料选择供应商
 */
public interface ISelectPlantrawSupplierContract {

    interface Presenter extends BasePresenter<View> {

        void getAllPlantrawSupplierByPlantrawId(long plantrawId);

    }

    interface View extends BaseView {

        void showPlantrawSupplierTable(TableData data);

        void jumpEdit(Bundle bundle);

    }

}
