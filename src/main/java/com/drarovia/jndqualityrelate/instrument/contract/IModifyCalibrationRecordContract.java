/*
 * Contract for editing an existing calibration record. The presenter loads the record by id,
 * removes the certificate or a picture, and uploads a certificate file path or image files. The
 * view receives base info, picture URLs with picture objects, and the certificate PDF path. Unlike
 * the add contract, it declares no submit method.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;

import java.io.File;
import java.util.List;

public interface IModifyCalibrationRecordContract {
    interface View extends BaseView {

        void setBaseInfo(List<KeyValueBean> currentBaseInfo);

        //设置多张校准照片信息
        void setLinearImageData(List<String> calibrationPictureUrl, List<InstrumentCalibrationPicture> calibrationPictures);
        //设置校准证书
        void setQdViewPdfPath(String calibrationCertificatePdfUrl);
    }

    interface Presenter extends BasePresenter<View> {
        //获取校准信息
        void getInstrumentCalibrationById(long instrumentCalibrationId);

        /**
         * Takes no argument, so the certificate to remove comes from presenter state.
         */
        void delInstrumentCalibrationCertificatePdfById();

        /**
         * Picture ids are int, while record ids are long.
         */
        void delInstrumentCalibrationPictureById(int id);

        void uploadFile(String path);

        void uploadImage(List<File> files);
    }
}
