package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;

/**
 * 浊度
 */
public interface IPhysics2TurbidContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsTurbid data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * Unlike the sibling contracts, save also takes the instrument code and name lists alongside
         * the record. The bean comes from the standard.entity package.
         */
        void save(BlockPhysicsTurbid join, String instrumentCodeList, String instrumentNameList);

        void uploadData();

        void coverLocalData();
    }
}
