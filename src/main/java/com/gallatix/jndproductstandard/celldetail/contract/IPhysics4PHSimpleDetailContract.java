/*
 * Pairs a View that takes a BlockPhysicsPhSimple with a Presenter typed to that View. The
 * Presenter loads, joins, covers local data and uploads.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics4PHSimpleDetailContract {
    interface View extends BaseView {
        void setData(BlockPhysicsPhSimple bean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike the single-argument loaders, this one also takes an int type and an isReadView
         * flag.
         */
        void getData(CellPassBean cellPassBean, int type, boolean isReadView);

        /**
         * codeList comes before nameList here, and both are Strings, so swapping them still
         * compiles.
         */
        void buildJoin(String oneValue, String twoValue, String codeList, String nameList, BlockPhysicsPhSimple bean);

        /**
         * Takes no arguments, so any data it acts on comes from state the implementation holds
         * rather than from the call.
         */
        void coverLocalData();

        void uploadData();
    }
}
