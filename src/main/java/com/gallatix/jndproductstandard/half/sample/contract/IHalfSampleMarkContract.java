/*
 * MVP contract in which the presenter loads one record by id and pushes its text fields, plus
 * button visibility, to the view.
 */
package com.gallatix.jndproductstandard.half.sample.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IHalfSampleMarkContract {
    interface View extends BaseView {
        /**
         * 显示按钮
         */
        void showButton();

        /**
         * The presenter passes every argument as a ready-made string, in this exact order.
         */
        void setData(String orderNameList, String confectFinishDateStr, String reservedWeightStr,
                     String latelyDateStr, String reservedEndDateStr, String confectInfoCode);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(String id);
    }
}
