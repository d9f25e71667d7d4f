/*
 * Pairs a View that shows a BlockSenseColorStability and a dialog with a Presenter that loads,
 * covers local data, uploads and saves.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseCharacter;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;

/**
 * 实体数据和检验值Contract
 */
public interface ISenseDetailContract {
    interface View extends BaseView {

        void setData(BlockSenseColorStability bean);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes an int requestType and an isFromSave flag beside the CellPassBean.
         */
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        /**
         * save takes a BlockSenseCharacter, a different type from the BlockSenseColorStability
         * that the View's setData receives.
         */
        void save(BlockSenseCharacter senseCharacter);
    }
}
