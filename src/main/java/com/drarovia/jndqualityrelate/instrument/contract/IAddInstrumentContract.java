/*
 * Declares the view and presenter for adding an instrument. The presenter loads organizations and
 * offers option arrays for calibration period, reminder days and mode. Each choice is stored
 * through a setter, a code is checked through a callback, and the form is submitted. The view
 * receives organizations, an error callback for each form field, and the new id.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddInstrumentContract {
    interface View extends BaseView {
        void setCompanyOrganization(List<ChooseBaseBean> companyOrganization);

        /**
         * Each on…Error method carries a message for one of the fields passed to addInstrument.
         */
        void onNameError(String content);

        void onCodeError(String content);

        void onMerchantError(String content);

        void onMerchantCodeError(String content);

        void onOrganizationError(String content);

        /**
         * The id is a boxed Long, so null can be delivered.
         */
        void addEquipmentSucceed(Long id);
    }

    interface Presenter extends BasePresenter<View> {
      //获取所有组织数据
        void getAllCompanyOrganizationAndChildOut();

        /**
         * Takes a list position, while setPeriod and setRemindDay take a String value.
         */
        void setOrganization(int p);

        ChooseBaseBean[] getCalibratingPeriodStr();

        void setPeriod(String s);

        ChooseBaseBean[] getCalibratingDaysStr();

        void setRemindDay(String s);

        ChooseBaseBean[] getCalibrationModeStr();

        /**
         * Mode is chosen by position, like organization.
         */
        void setCalibrationMode(int p);

        //仪器编号验证
        void verificationInstrumentByCode(Long instrumentId, String code, Action0<Boolean> verificationCallBack);

        //新增设备
        void addInstrument(String name, String code, String merchant, String merchantCode, String organization, String remark);
    }
}
