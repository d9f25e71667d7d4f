/*
 * Pairs a presenter and a view for the double-density entry form. The presenter's getData takes a
 * CellPassBean, a type and a save flag. Its buildJoin takes the BlockPhysicsDensityDouble first,
 * followed by the form's text values. The View receives that entity through setData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Double density (oil and water) entry form of one test item.
 */
public interface IPhysics1DensityDoubleContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);
        void uploadData();
        /**
         * The sixteen strings are two sets of four readings plus two results, then two pairs of
         * instrument code and name lists. All are String, so a swapped argument still compiles.
         */
        void buildJoin(BlockPhysicsDensityDouble join, String e1p1, String e1p2, String e2p1, String e2p2, String e1d, String e2d, String e3p1, String e3p2, String e4p1, String e4p2, String e3d, String e4d, String instrumentCodeList, String instrumentNameList, String instrumentCodeList2, String instrumentNameList2);
        void coverLocalData();
    }

    interface View extends BaseView {

        void back();
        void setData(BlockPhysicsDensityDouble data);
        void showDialog();
    }
}
