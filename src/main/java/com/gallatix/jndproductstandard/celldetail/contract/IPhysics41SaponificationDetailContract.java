/*
 * Pairs a presenter and view for a BlockPhysicsSaponification record from the cell.out package.
 * Its one query takes only a CellPassBean, and its one view callback, setData, takes the record.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSaponification;

public interface IPhysics41SaponificationDetailContract {
    /**
     * The qualified View name resolves to the same nested interface as a bare View would.
     */
    interface Presenter extends BasePresenter<IPhysics41SaponificationDetailContract.View> {
        /**
         * 根据type和dataId查询数据
         * @param cellPassBean
         */
        void getBlockPhysicsSaponificationByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsSaponification blockPhysicsSaponification);

    }

}
