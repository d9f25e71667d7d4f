/*
 * Pairs a view and a presenter around one BlockSenseFragrance record: the presenter loads, saves
 * and uploads it, and the view shows it through setData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseFragrance;

public interface ISense2FragranceContract {
    interface View extends BaseView {
        void setData(BlockSenseFragrance blockSenseFragrance);
        void showDialog();
        void back();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a pass bean, an int type and a save flag; the contract sets no allowed values for
         * type.
         */
        void getData(CellPassBean passBean, int type, boolean isSaveData);
        void coverLocalData();
        void save(BlockSenseFragrance blockSenseFragrance);
        void uploadData();
    }
}
