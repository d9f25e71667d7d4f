/*
 * Merge style contract for a BlockPhysicsAcidbase record. The presenter gets the record by setter,
 * then merges it or covers local data through no-argument calls. The view reports
 * saveSuccessfully, receives setData or shows a dialog.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics24AcidbaseContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsAcidbase acidbase);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes isFromSave next to the CellPassBean instead of a child type.
         */
        void getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsAcidbase(BlockPhysicsAcidbase activity);
        void mergeBlockPhysicsAcidbase();
        void coverLocalData();
    }
}
