package com.gallatix.jndproductstandard.half.record.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * The presenter loads by id, and the view receives every field as a string.
 */
public interface IHalfMarkContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String id);
    }

    interface View extends BaseView {
        void setData(String name, String quantity, String batchNumber, String prepareDate, String testDate, String effectiveDate);

        void showButton();
    }
}
