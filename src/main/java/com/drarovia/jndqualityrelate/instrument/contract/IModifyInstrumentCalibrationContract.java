/*
 * Contract for editing an instrument's calibration settings. The presenter loads the instrument
 * and the organizations, records an organization position and a period string from
 * getCalibratingPeriodStr, and saves through upInstrumentById. The view gets base info,
 * organizations and a success signal.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyInstrumentCalibrationContract {
    interface View extends BaseView {

        void setBaseInfo(Instrument currentBasicInfo, List<KeyValueBean> currentBaseInfo);

        void setCompanyOrganization(List<ChooseBaseBean> companyOrganization);

        void upEquipmentSucceed();
    }

    interface Presenter extends BasePresenter<View> {
        void getInstrumentById(long instrumentId);

        void getAllCompanyOrganizationAndChildOut();

        void setOrganization(int p);

        ChooseBaseBean[] getCalibratingPeriodStr();

        void setPeriod(String s);

        /**
         * The id arrives as a String, although getInstrumentById takes a long.
         */
        void upInstrumentById(String instrumentId);
    }
}
