/*
 * Declares the MVP contract for adding one calibration certificate: the presenter saves its name
 * and valid date, attaches and deletes images and a PDF, and pushes results back through the
 * view's three setters. AddCalibrationCertificatesPresenterImpl below implements the presenter.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;

import java.io.File;
import java.util.List;

public interface IAddCalibrationCertificatesContract {
    interface View extends BaseView {
        void setBaseInfo(CalibrationCompanyCertificate calibrationCompanyCertificate, List<KeyValueBean> beanList);

        void setCalibrationCompanyCertificatePicture(List<CalibrationCompanyCertificatePicture> pictureList);

        void setCalibrationCompanyCertificatePdf(String ossFileUr);
    }

    interface Presenter extends BasePresenter<IAddCalibrationCertificatesContract.View> {
        void saveCalibrationCompanyCertificate(Long calibrationCompanyId, String certificateName, Long certificateValidDate);

        void uploadImage(List<File> fileList);

        /**
         * index is the picture's position in the list last passed to
         * setCalibrationCompanyCertificatePicture; the implementation removes that position only
         * after a successful delete.
         */
        void delCalibrationCompanyCertificatePictureById(Long pictureId, int index);

        void uploadFile(String filePath);

        void delCalibrationCompanyCertificatePdf(Action0<Boolean> callBack);

    }
}
