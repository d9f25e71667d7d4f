/*
 * Loads the production lines available for a scan category and hands them to the view by count.
 * The category is passed to the request as its role-type argument. The loading indicator is shown
 * before each call and hidden on reply, and each call is registered with addDisposable. An empty
 * result shows a message and closes the view; a single line goes to setData; several go to
 * setRecyclerList. login sends the scan login and closes the view on code 200.
 */
package com.drarovia.jndsystem.tvlogin.presenter;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemApi;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.tvlogin.contract.ISelectLineContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SelectLinePresenterImpl extends BasePresenterImpl<ISelectLineContract.View>
        implements ISelectLineContract.Presenter{
    @Override
    public void getLineData(int scanQrCodeCategory) {
        getView().showLoading(true);
        addDisposable(
                JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(scanQrCodeCategory, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Here the body is parsed before loading is hidden, the reverse of the
                        // order used in the other two presenters.
                        ResponseData<ProductionListBean> responseData = new ResponseData<>(response.body(),
                                ProductionListBean.class);
                        getView().showLoading(false);
                        if (responseData.getCode() == 200) {
                            // A null data object counts as an empty list, so the view shows its
                            // message and goes back.
                            List<CompanyOrganization> CompanyOrganizations = responseData.getData() == null ? null : responseData.getData().getProductions();
                            if (ListUtils.isNullOrEmpty(CompanyOrganizations)) {
                                getView().showMessage("暂无产线");
                                getView().back();
                            } else if (CompanyOrganizations.size() == 1) {
                                // For example, when only one line comes back, the selection list
                                // is skipped and that line is used directly.
                                getView().setData(CompanyOrganizations.get(0));
                            } else {
                                getView().setRecyclerList(CompanyOrganizations);
                            }
                        }
                    }

                }));
    }

    @Override
    public void login(ScanQrCodeLoginJoin joinParam) {
        getView().showLoading(true);
        addDisposable(
                SystemApi.scanQRCodeLogin(joinParam, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // The body is parsed without a data class since only the code is read.
                        ResponseData responseData = new ResponseData(response.body(), null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("TV端登录成功");
                            // The view closes only on code 200. Other codes leave it open with
                            // loading hidden.
                            getView().back();
                        }
                    }
                }));
    }
}
