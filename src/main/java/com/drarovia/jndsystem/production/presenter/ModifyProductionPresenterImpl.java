/*
 * Fetches one production line by id for the edit form and saves edits back to the server. A
 * successful save shows a message, posts result code 1538 (which the list screen matches to
 * reload) and closes the view. Code 10303 is shown on the name field.
 */
package com.drarovia.jndsystem.production.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.production.contract.IModifyProductionContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class ModifyProductionPresenterImpl extends BasePresenterImpl<IModifyProductionContract.View> implements IModifyProductionContract.Presenter {

    @Override
    public void getCompanyOrganizationById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getCompanyOrganizationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The data is parsed as a single CompanyOrganization; other codes leave the form
                // unfilled apart from hiding the loading indicator.
                ResponseData dataResponse = new ResponseData(response.body(), CompanyOrganization.class);
                if (dataResponse.getCode() == 200) {
                    CompanyOrganization companyOrganization = (CompanyOrganization)dataResponse.getData();
                    getView().setBasicInfo(companyOrganization);
                }
            }
        }));
    }

    @Override
    public void upCompanyOrganizationById(long id, String name, String remark, int scanConfectStatus) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.upCompanyOrganizationById(id, name, remark, scanConfectStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given since only the code is read.
                ResponseData responseData = new ResponseData(response.body(),null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("产线修改成功");
                    EventBus.getDefault().post(new FragmentResult(1538));
                    getView().back();
                } else if (responseData.getCode() == 10303) {
                    // Any code other than 200 or 10303 leaves the form open without a message.
                    getView().setNameError("产线名已存在");
                }
            }
        }));
    }
}
