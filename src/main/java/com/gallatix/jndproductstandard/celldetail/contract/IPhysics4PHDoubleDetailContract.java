/*
 * Pairs a View that takes a BlockPhysicsPhDouble via setData with a Presenter typed to that View.
 * The Presenter loads data from a CellPassBean and joins A and B readings into a bean.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics4PHDoubleDetailContract {
    interface View extends BaseView {
        void setData(BlockPhysicsPhDouble bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);

        /**
         * Eight Strings come before the bean, the A group first and then the B group. All of them
         * are Strings, so swapped arguments still compile.
         */
        void buildJoin(String aOneValue, String aTwoValue, String bOneValue, String bTwoValue, String aInstrumentCodeList, String aInstrumentNameList, String bInstrumentCodeList, String bInstrumentNameList, BlockPhysicsPhDouble bean);
    }
}
