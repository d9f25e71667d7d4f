/*
 * Contract for editing an instrument's usage data. The presenter loads the instrument and
 * organizations, records an organization position and a period string, and saves by a String id.
 * The view has a single error callback, for the organization field.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyInstrumentUsedContract {
    interface View extends BaseView {
        void setBaseInfo(Instrument instrument, List<KeyValueBean> currentBaseInfo);

        void setCompanyOrganization(List<ChooseBaseBean> companyOrganization);

        void onOrganizationError(String content);

        void upEquipmentSucceed();
    }

    interface Presenter extends BasePresenter<View> {
        void getInstrumentById(long instrumentId);

        void getAllCompanyOrganizationAndChildOut();

        void setOrganization(int p);

        ChooseBaseBean[] getCalibratingPeriodStr();

        void setPeriod(String s);

        /**
         * The id is a String, although getInstrumentById takes a long.
         */
        void upInstrumentById(String instrumentId);
    }
}
