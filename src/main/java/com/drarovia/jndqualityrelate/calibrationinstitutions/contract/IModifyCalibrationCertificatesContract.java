/*
 * Declares the MVP contract for viewing or editing an existing calibration certificate. The
 * presenter loads it by id with an isEdit flag, updates its name and valid date, and manages its
 * images and PDF through the same calls as the add-certificate contract. The view's setBaseInfo
 * also carries an isEdit flag.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;

import java.io.File;
import java.util.List;

public interface IModifyCalibrationCertificatesContract {
    interface View extends BaseView {
        void setBaseInfo(CalibrationCompanyCertificate baseInfo, boolean isEdit);

        void setCalibrationCompanyCertificatePicture(List<CalibrationCompanyCertificatePicture> pictureList);

        void setCalibrationCompanyCertificatePdf(String ossFileUr);
    }

    interface Presenter extends BasePresenter<View> {
        void getCalibrationCompanyCertificateById(Long id,boolean isEdit);

        /**
         * Unlike the add contract, this update takes no certificate or company id argument.
         */
        void upCalibrationCompanyCertificateById(String certificateName, Long certificateValidDate);

        void uploadImage(List<File> fileList);

        void delCalibrationCompanyCertificatePictureById(Long pictureId, int index);

        void uploadFile(String filePath);

        void delCalibrationCompanyCertificatePdf(Action0<Boolean> callBack);
    }
}
