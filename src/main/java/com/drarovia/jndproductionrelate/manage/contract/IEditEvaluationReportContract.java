/*
 * Declares the contract for editing an equipment evaluation report. The presenter loads the
 * equipment by id, records the chosen date and per-item survey results, validates through isEmpty,
 * and builds the PublishEquipmentEvaluateTaskJoin to submit. The view shows base info and errors
 * for the date, the table and the final result.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.in.PublishEquipmentEvaluateTaskJoin;
import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public interface IEditEvaluationReportContract {
    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

        /**
         * Each error method takes a message and a flag that decides whether the error is shown.
         */
        void onDateError(String string, boolean showError);

        void onTableEttor(String string, boolean showError);

        void onFinalResuletError(String string, boolean showError);

        void initAuditSignature(Long s);
    }

    interface Presenter extends BasePresenter<View> {

        // 判空
        boolean isEmpty(boolean finalResultConfirmed);

        //通过设备ID查询设备信息
        void getEquipmentById(long id);

        // 获取请提交的对象
        PublishEquipmentEvaluateTaskJoin getPublishEquipmentEvaluateTaskJoin();

        void setDate(Long s);

        void setSurveyResult(int id, int result);

    }

}
