package com.gallatix.jndproductstandard.finished.record.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Contract for the finished mark screen. The presenter loads by hcId and pushes the fields to the
 * view through setData.
 */
public interface IFinishedMarkContract {

    interface View extends BaseView {

        void showButton();

        void setData(String manuOrder, String cellId,
                     String cellTitle, String statusStr,
                     String finshTime, String finshRemark);

    }

    interface Presenter extends BasePresenter<IFinishedMarkContract.View> {

        /**
         *
         * @param hcId  半成品id
         */
        void getData(String hcId);

    }
}
