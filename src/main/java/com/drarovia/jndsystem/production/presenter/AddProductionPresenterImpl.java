/*
 * Sends a new production line to the server and turns the reply into view actions. On success it
 * shows a message, posts result code 1538 (which the list screen matches to reload) and closes the
 * view. A duplicate-name code marks the name field instead.
 */
package com.drarovia.jndsystem.production.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.production.contract.IAddProductionContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class AddProductionPresenterImpl extends BasePresenterImpl<IAddProductionContract.View> implements IAddProductionContract.Presenter {

    @Override
    public void addCompanyOrganization(String name, String remark, int scanConfectStatus){
        getView().showLoading(true);
        addDisposable(JndSystemApi.addCompanyOrganization(name, remark, scanConfectStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the status code is read.
                ResponseData responseData = new ResponseData(response.body(),null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("产线添加成功");
                    EventBus.getDefault().post(new FragmentResult(1538));
                    getView().back();
                } else if (responseData.getCode() == 10303) {
                    // Code 10303 is reported on the name field; any other non-200 code leaves the
                    // form open with no message.
                    getView().setNameError("产线名已存在");
                }
            }
        }));
    }
}
