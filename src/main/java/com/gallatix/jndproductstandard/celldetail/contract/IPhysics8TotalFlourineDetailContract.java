/*
 * Keeps the entry form's full presenter, with getData taking a type and save flag, buildJoin,
 * uploadData and coverLocalData. Its View has setData and showDialog but no back.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Total fluorine detail of one test item.
 */
public interface IPhysics8TotalFlourineDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);
        /**
         * Takes a single instrument code and name string after thirteen readings, with the entity
         * last. All sixteen arguments before it are Strings, so order must be kept by hand.
         */
        void buildJoin(String oneA1Value, String oneA2Value, String oneMValue, String oneKValue, String twoA1Value, String twoA2Value, String twoMValue, String twoKValue, String kmValue, String a3Value, String mValue, String a4Value, String zValue, String InstrumentCode, String InstrumentName, BlockPhysicsTotalFluorine join);
        void uploadData();
        void coverLocalData();
    }

    interface View extends BaseView {

        void setData(BlockPhysicsTotalFluorine data);
        void showDialog();
    }
}
