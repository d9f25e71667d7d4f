/*
 * Same presenter shape as the density entry form, but for a BlockPhysicsTotalFluorine. The View
 * gets setData, showDialog and back.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Total fluorine entry form of one test item.
 */
public interface IPhysics8TotalFlourineContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);
        /**
         * Unlike the density contract, the entity comes last, after fifteen strings. Because every
         * value is a String, the compiler cannot catch arguments passed in the wrong order.
         */
        void buildJoin(String one_a_1_value, String one_a_2_value, String one_m_value, String one_k_value, String two_a_1_value, String two_a_2_value, String two_m_value, String two_k_value, String km_value, String a_3_value, String m_value, String a_4_value, String z_value, String codes, String names, BlockPhysicsTotalFluorine join);
        void uploadData();
        void coverLocalData();
    }

    interface View extends BaseView {

        void setData(BlockPhysicsTotalFluorine blockBar);
        void showDialog();
        void back();
    }
}
