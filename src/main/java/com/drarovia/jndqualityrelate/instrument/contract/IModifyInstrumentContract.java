/*
 * Contract for editing an instrument's full details. It reuses the add flow: organization and
 * option setters, a code check through a Boolean callback, and one error callback for each field.
 * The view first receives the loaded Instrument, and upEquipmentSucceed signals the end of the
 * flow.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyInstrumentContract {
    interface View extends BaseView {
        void setBaseInfo(Instrument instrument);

        void setCompanyOrganization(List<ChooseBaseBean> companyOrganization);

        /**
         * Each on…Error method carries a message for one of the fields passed to upInstrumentById.
         */
        void onNameError(String content);

        void onCodeError(String content);

        void onMerchantError(String content);

        void onMerchantCodeError(String content);

        void onOrganizationError(String content);

        void upEquipmentSucceed();
    }

    interface Presenter extends BasePresenter<View> {
        void getInstrumentById(long instrumentId);

        void setOrganization(int p);

        ChooseBaseBean[] getCalibratingPeriodStr();

        void setPeriod(String s);

        ChooseBaseBean[] getCalibratingDaysStr();

        void setRemindDay(String s);

        ChooseBaseBean[] getCalibrationModeStr();

        void setCalibrationMode(int p);

        /**
         * The id is a primitive long here, where the add contract uses a boxed Long.
         */
        void verificationInstrumentByCode(long instrumentId, String code, Action0<Boolean> verificationCallBack);

        /**
         * Has the same fields as addInstrument but no id parameter, so the target instrument is
         * not named in the call.
         */
        void upInstrumentById(String name, String code, String merchant, String merchantCode, String organization, String remark);

        void getAllCompanyOrganizationAndChildOut();
    }
}
