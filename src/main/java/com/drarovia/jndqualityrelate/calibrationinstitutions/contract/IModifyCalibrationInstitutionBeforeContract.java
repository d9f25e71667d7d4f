/*
 * Declares the MVP contract for editing a calibration institution together with its licence and
 * certificates. The presenter loads the institution by id, reads a licence image, validates the
 * form fields, and deletes either the whole institution or one certificate. Each delete reports
 * through a Boolean callback. The view receives the company with label rows, the licence data, the
 * certificate list, and one message method for each of the five checked fields.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyBusinessLicense;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;

import java.io.File;
import java.util.List;

public interface IModifyCalibrationInstitutionBeforeContract {
    interface View extends BaseView {
        void setBaseInfo(CalibrationCompany calibrationCompany, List<KeyValueBean> list);

        void setCalibrationCompanyBusinessLicense(CalibrationCompanyBusinessLicense calibrationCompanyBusinessLicense);

        void setQualificationDocuments(List<CalibrationCompanyCertificate> baseInfo);

        void showCompanyNameEmpty(String message);

        void showCompanyAddressEmpty(String message);

        void showCompanyCertificateValidDateEmpty(String message);

        void showLinkman(String message);

        void showLinkmanPhone(String message);
    }

    interface Presenter extends BasePresenter<IModifyCalibrationInstitutionBeforeContract.View> {
        void getCalibrationCompanyById(long calibrationCompanyId);

        void distinguishCalibrationCompanyBusinessLicense(File licenseFile);

        /**
         * Unlike the add-institution contract, this validation takes a business licence number
         * where that one takes a date string.
         */
        void validationData(String companName, String companAddress, String linkman, Long certificateValidDate, String linkmanPhone, String certificateName, String businessLicenseNumber);

        void delCalibrationCompanyById(long calibrationCompanyId, Action0<Boolean> callBack);

        void delCalibrationCompanyCertificateById(Long calibrationCompanyCertificateId, Action0<Boolean> callBack);
    }
}
