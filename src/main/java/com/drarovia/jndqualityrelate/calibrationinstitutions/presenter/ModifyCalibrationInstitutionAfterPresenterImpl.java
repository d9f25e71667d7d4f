/*
 * Second step of editing a calibration company. It loads the company, copies its identity,
 * certificate and address fields into a reusable request object, and shows the base info and
 * certificate list. The later update adds the contact fields to that same object and sends it
 * whole. It then posts an EventBus result and calls back the caller.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.in.AddCalibrationCompanyJoin;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IModifyCalibrationInstitutionAfterContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：修改校准机构 -- 第二步</p>
 */
public class ModifyCalibrationInstitutionAfterPresenterImpl extends BasePresenterImpl<IModifyCalibrationInstitutionAfterContract.View>
        implements IModifyCalibrationInstitutionAfterContract.Presenter {
    /**
     * Collects the loaded fields so the update resends them unchanged along with the edited
     * contact data.
     */
    private final AddCalibrationCompanyJoin companyJoin = new AddCalibrationCompanyJoin();
    /**
     * Set only after a load returns code 200, and it guards the update against sending an empty
     * request.
     */
    private boolean companyLoaded = false;
    @Override
    public void getCalibrationCompanyById(long id) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), CalibrationCompany.class);
                if(responseData.getCode()==200){
                    companyJoin.setId(((CalibrationCompany)responseData.getData()).getId());
                    companyJoin.setName(((CalibrationCompany)responseData.getData()).getName());
                    companyJoin.setCompanyCertificateValidDate(((CalibrationCompany)responseData.getData()).getCompanyCertificateValidDate());
                    companyJoin.setCompanyCertificateImg(((CalibrationCompany)responseData.getData()).getCompanyCertificateImg());
                    companyJoin.setAddress(((CalibrationCompany)responseData.getData()).getAddress());
                    companyLoaded = true;
                    getView().setBaseInfo((CalibrationCompany)responseData.getData());
                    getView().setQualificationDocuments(((CalibrationCompany)responseData.getData()).getCalibrationCompanyCertificates());
                }
            }
        }));
    }

    @Override
    public void upCalibrationCompanyById(String linkman, String linkmanphone, String companyPhone, Action0<Boolean> isSuccess) {
        // Returns without calling isSuccess, so the caller gets no callback before a load has
        // succeeded.
        if (!companyLoaded) {
            return;
        }
        // These overwrite only the contact fields, and the fields copied at load time stay as
        // loaded.
        companyJoin.setLinkman(linkman);
        companyJoin.setLinkmanphone(linkmanphone);
        companyJoin.setCompanyPhone(companyPhone);
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.upCalibrationCompanyById(companyJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(), null);
                if(responseData.getCode()==200){
                    getView().showMessage(getContext().getString(R.string.qualityrelate_modify_successfully));
                    // Posts a FragmentResult with code 1509 on the default bus so subscribers can
                    // refresh, and the caller is told true only after the server confirms the
                    // change.
                    EventBus.getDefault().post(new FragmentResult(1509));
                    isSuccess.call(true);
                }
            }
        }));
    }
}
