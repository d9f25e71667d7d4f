/*
 * Declares the MVP contract for modifying a calibration institution's name, address and linkman.
 * The presenter loads the institution by id and reports the update through a Boolean callback. The
 * view shows the company and its qualification documents.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;

import java.util.List;

public interface IModifyCalibrationInstitutionAfterContract {
    interface View extends BaseView {
        void setBaseInfo(CalibrationCompany calibrationCompany);

        void setQualificationDocuments(List<CalibrationCompanyCertificate> baseInfo);
    }

    interface Presenter extends BasePresenter<IModifyCalibrationInstitutionAfterContract.View> {
        void getCalibrationCompanyById(long calibrationCompanyId);

        void upCalibrationCompanyById(String companyName, String companyAddress, String linkman, Action0<Boolean> callAction);
    }
}
