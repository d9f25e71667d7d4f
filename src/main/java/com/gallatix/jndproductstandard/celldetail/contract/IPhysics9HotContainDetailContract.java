package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics9HotContainDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsHotContain bean);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        /**
         * Six Strings come before the bean. instrumentCode and instrumentName sit side by side, and
         * swapping them still compiles.
         */
        void buildJoin(String m1Value, String m2Value, String mValue, String rate, String instrumentCode, String instrumentName, BlockPhysicsHotContain bean);
    }
}
