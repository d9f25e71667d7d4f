/*
 * Pairs a view and a presenter around one BlockSenseTexture record: the presenter loads, saves and
 * uploads it, and the view shows it through setData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseTexture;

public interface ISense11TextureContract {
    interface View extends BaseView {
        void setData(BlockSenseTexture blockSenseTexture);

        void showDialog();

        void back();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean passBean, int type, boolean isSaveData);

        void coverLocalData();

        /**
         * Takes the whole entity, not separate field values, so the view hands over one filled
         * object.
         */
        void save(BlockSenseTexture blockSenseTexture);

        void uploadData();
    }
}
