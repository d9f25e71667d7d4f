/*
 * Pairs a view and a presenter around one BlockQuantityContent bean, which the presenter loads,
 * saves and uploads and the view shows through setData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IQuantity1ContentContract {
    interface View extends BaseView {
        void setData(BlockQuantityContent blockQuantityContent);
        void showDialog();
        void back();
    }
    /**
     * The qualified IQuantity1ContentContract.View names the same nested View declared above.
     */
    interface Presenter extends BasePresenter<IQuantity1ContentContract.View> {
        void getData(CellPassBean passBean, int type, boolean isSaveData);
        void coverLocalData();
        void save(BlockQuantityContent blockQuantityContent);
        void uploadData();
    }
}
