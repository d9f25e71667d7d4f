package com.gallatix.jndproductstandard.half.record.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * The presenter loads by detail call id, and the view receives every machine setting as a string.
 */
public interface IHalfMarkContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String detailCallId);
    }

    interface View extends BaseView {
        void setData(String machineSettingName, String control, String turntableNum, String grinderNum, String rollerSpeed, String loopWeighWeight);

        void showButton();
    }
}
