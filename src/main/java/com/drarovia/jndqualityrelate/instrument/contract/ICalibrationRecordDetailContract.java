/*
 * Contract for a read-only calibration record detail screen. The presenter fetches one record by
 * id. The view receives key-value rows together with the record, then picture URLs and the
 * certificate PDF URL.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.InstrumentCalibration;

import java.util.List;

public interface ICalibrationRecordDetailContract {
    interface View extends BaseView {

        void setBaseInfo(List<KeyValueBean> currentBaseInfo, InstrumentCalibration instrumentCalibration);

        //设置多张校准照片信息
        void setLinearImageData(List<String> calibrationPictureUrl, String calibrationCertificatePdfUrl);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The record id is a primitive long, so null cannot be passed.
         */
        void getInstrumentCalibrationById(long instrumentCalibrationId);
    }
}
