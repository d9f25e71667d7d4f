package com.gallatix.jndproductstandard.finished.record.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Contract for the finished mark screen. The presenter loads by id and pushes the fields to the
 * view through setData.
 */
public interface IFinishedMarkContract {

    interface View extends BaseView {

        void showButton();

        void setData(String name, String quantity,
                     String batchNumber, String packagingDate,
                     String testDate, String effectiveDate);

    }

    interface Presenter extends BasePresenter<IFinishedMarkContract.View> {

        /**
         *
         * @param id  半成品id
         */
        void getData(String id);

    }
}
