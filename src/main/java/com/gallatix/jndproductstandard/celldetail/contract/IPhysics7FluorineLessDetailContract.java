package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics7FluorineLessDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsFluorineLess bean);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        /**
         * Eight Strings come before the bean: aXValue, bXValue, aCValue, aMValue, bCValue, bMValue,
         * then instrumentCode and instrumentName. Swapped arguments still compile.
         */
        void buildJoin(String aXValue, String bXValue, String aCValue, String aMValue, String bCValue, String bMValue, String instrumentCode, String instrumentName, BlockPhysicsFluorineLess bean);
    }
}
