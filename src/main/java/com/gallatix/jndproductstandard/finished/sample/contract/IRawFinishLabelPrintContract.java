/*
 * Defines the exchange for a screen that loads one record by numeric id and receives the whole
 * FinishedReserved object rather than separate fields.
 */
package com.gallatix.jndproductstandard.finished.sample.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.FinishedReserved;

public interface IRawFinishLabelPrintContract {

    interface View extends BaseView{
        void setData(FinishedReserved finishedReserved);
    }

    interface Presenter extends BasePresenter<View>{
        void getData(long id);
    }
}
