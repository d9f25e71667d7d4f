/*
 * Pairs a view and a presenter around one BlockPhysicsFluorineScope record: the presenter loads,
 * fills and uploads the record, and the view receives it through setData and can show a dialog or
 * go back.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;

public interface IPhysics7FluorineScopeContract {
    interface View extends BaseView {
        void setData(BlockPhysicsFluorineScope physicsFluorineScope);
        void showDialog();
        void back();
    }
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean passBean, int type, boolean isSaveData);
        void coverLocalData();
        /**
         * All eight leading arguments are Strings in a row, so swapping two still compiles; the
         * entity they fill is passed last.
         */
        void buildJoin(String a_x_value,
                       String b_x_value,
                       String a_c_value,
                       String a_m_value,
                       String b_c_value,
                       String b_m_value,
                       String codes,
                       String names,
                       BlockPhysicsFluorineScope join);
        void uploadData();
    }
}
