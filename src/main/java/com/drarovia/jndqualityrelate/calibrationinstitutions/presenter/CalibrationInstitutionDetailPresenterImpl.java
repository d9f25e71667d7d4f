/*
 * Loads one calibration institution for a detail view and sends a change request for it. A load
 * turns the company into label/value rows plus its qualification document list. A change posts
 * FragmentResult 1509 on the default EventBus and passes the id from the reply to the caller. Both
 * calls register with addDisposable and act only on a response code of 200.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.ICalibrationInstitutionDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalibrationInstitutionDetailPresenterImpl extends BasePresenterImpl<ICalibrationInstitutionDetailContract.View>
        implements ICalibrationInstitutionDetailContract.Presenter {
    /**
     * Fetches the company, then fills both the info rows and the qualification documents from the
     * same reply.
     */
    @Override
    public void getCalibrationCompanyById(long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompany> result = new ResponseData<>(response.body(), CalibrationCompany.class);
                if (result.getCode() == 200) {
                    setBaseInfo(result.getData());
                    getView().setQualificationDocuments(result.getData().getCalibrationCompanyCertificates());
                }
            }
        }));
    }

    /**
     * Sends the code and the id. On success, the id handed to callBack is taken from the company
     * in the reply, not the id passed in.
     */
    @Override
    public void changeCalibrationCompany(String code, long id, Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.changeCalibrationCompany(code, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompany> result = new ResponseData<>(response.body(), CalibrationCompany.class);
                if (result.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(1509));
                    callBack.call(result.getData().getId());
                }
            }
        }));
    }

    /**
     * Builds the same six rows as the add screen, with "-" for empty text and 长期 for a null or 0
     * valid date.
     */
    private void setBaseInfo(CalibrationCompany calibrationCompany) {
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("公司名：", !TextUtils.isEmpty(calibrationCompany.getName()) ? calibrationCompany.getName() : "-"));
        data.add(new KeyValueBean("联系人姓名：", !TextUtils.isEmpty(calibrationCompany.getLinkman()) ? calibrationCompany.getLinkman() : "-"));
        data.add(new KeyValueBean("公司地址：", !TextUtils.isEmpty(calibrationCompany.getAddress()) ? calibrationCompany.getAddress() : "-"));
        data.add(new KeyValueBean("联系人手机号：", !TextUtils.isEmpty(calibrationCompany.getLinkmanphone()) ? calibrationCompany.getLinkmanphone() : "-"));
        data.add(new KeyValueBean("营业执照有效日期：", calibrationCompany.getCompanyCertificateValidDate() != null && calibrationCompany.getCompanyCertificateValidDate() != 0 ? DateUtil.getDateYYYYMMDD_java(calibrationCompany.getCompanyCertificateValidDate()) : "长期"));
        data.add(new KeyValueBean("公司电话：", !TextUtils.isEmpty(calibrationCompany.getCompanyPhone()) ? calibrationCompany.getCompanyPhone() : "-"));
        // The change-reason row is appended only when fallcause has text, so the view may receive
        // six or seven rows.
        if (!TextUtils.isEmpty(calibrationCompany.getFallcause())) {
            data.add(new KeyValueBean("变更原因：", calibrationCompany.getFallcause()));
        }
        // Unlike the add screen, the whole company object goes to the view along with its licence
        // image and the rows.
        getView().setBaseInfo(calibrationCompany, calibrationCompany.getCompanyCertificateImg(), data);
    }
}
