/*
 * Declares a view for a BlockPhysicsDensityDiffer entity, taken from the standard entity package
 * rather than cell bean. The presenter has no save call; it builds a Physics1DensityDifferJoin
 * from String inputs through buildJoin.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;

public interface IPhysics1DensityDifferContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsDensityDiffer data);
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Every argument but join is a String, so a swapped pair still compiles. The order is e1d,
         * e2d, e1p1, e1p2, e2p1, e2p2 and value, then the instrument code list before the name
         * list.
         */
        void buildJoin(String e1d, String e2d, String e1p1, String e1p2, String e2p1, String e2p2, String value, String instrumentCodeList, String instrumentNameList, Physics1DensityDifferJoin join);
        void getData(CellPassBean p, int childstype, boolean isFromSave);
        void coverLocalData();
        void uploadData();
    }
}
