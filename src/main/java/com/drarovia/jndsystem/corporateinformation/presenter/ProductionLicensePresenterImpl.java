/*
 * Saves a production license image and its validity date through JndSystemApi.upPermissionImg
 * while the loading indicator is shown. On code 200 it shows a success message and closes the
 * screen through onBack.
 */
package com.drarovia.jndsystem.corporateinformation.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.corporateinformation.contract.IProductionLicenseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ProductionLicensePresenterImpl extends BasePresenterImpl<IProductionLicenseContract.View> implements IProductionLicenseContract.Presenter {
    @Override
    public void upPermissionImg(String path, Long perMissionDate) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.upPermissionImg(path, perMissionDate, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                // On any other code the view stays open and no message is shown.
                if (responseData.getCode() == 200) {
                    getView().showMessage("保存成功");
                    getView().onBack();
                }
            }
        }));
    }
}
