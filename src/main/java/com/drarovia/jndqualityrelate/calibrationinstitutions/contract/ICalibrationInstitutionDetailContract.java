/*
 * Declares the MVP contract for the calibration institution detail screen. The presenter loads an
 * institution by id and submits a new certificate valid date, reporting through a Long callback.
 * The view receives the company, a name, label rows and its qualification documents.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;

import java.util.List;

public interface ICalibrationInstitutionDetailContract {
    interface View extends BaseView {
        void setBaseInfo(CalibrationCompany company, String name, List<KeyValueBean> baseInfo);
        void setQualificationDocuments(List<CalibrationCompanyCertificate> baseInfo);
    }

    interface Presenter extends BasePresenter<View> {
        void getCalibrationCompanyById(long id);

        void changeCalibrationCompany(String certificateValidDate, long id, Action0<Long> call);
    }
}
