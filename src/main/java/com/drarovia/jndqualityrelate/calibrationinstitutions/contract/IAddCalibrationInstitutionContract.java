/*
 * Declares the MVP contract for the screen that adds a calibration institution. The presenter
 * reads a business licence image, loads an existing institution by id, validates the form input
 * and deletes a single certificate. The view receives the base info rows, the licence data and the
 * certificate list. It also has five show...Empty methods, one each for company name, address,
 * certificate valid date, linkman and linkman phone, and each takes a message string.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyBusinessLicense;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;

import java.io.File;
import java.util.List;

public interface IAddCalibrationInstitutionContract {
    interface View extends BaseView {
        void setBaseInfo(String companyName, String companyAddress, String linkman, List<KeyValueBean> baseInfo);

        void setCalibrationCompanyBusinessLicense(CalibrationCompanyBusinessLicense calibrationCompanyBusinessLicense);

        void setCertificatesAdapter(List<CalibrationCompanyCertificate> baseInfo);

        void showCompanyNameEmpty(String message);

        void showCompanyAddressEmpty(String message);

        void showCompanyCertificateValidDateEmpty(String message);

        void showLinkmanEmpty(String message);

        void showLinkmanPhoneEmpty(String message);
    }

    interface Presenter extends BasePresenter<IAddCalibrationInstitutionContract.View> {
        void distinguishCalibrationCompanyBusinessLicense(File file);

        void getCalibrationCompanyById(Long id);

        void validationData(String companyName, String companyAddress, String linkman, Long certificateValidDate, String linkmanPhone, String certificateName, String certificateValidDateStr);

        /**
         * The method returns nothing, so any result reaches the caller only through callBack.
         */
        void delCalibrationCompanyCertificateById(Long calibrationCompanyCertificateId, Action0<Boolean> callBack);
    }
}
