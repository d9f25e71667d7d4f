/*
 * Fetches flow-line equipment, with use type 4, for an organization and passes the outcome to the
 * view. The loading indicator is shown before each request and hidden on reply, and every call is
 * registered with addDisposable. With no equipment, a message appears and the screen closes.
 * Exactly one item is passed to setData, and two or more fill the list through setRecyclerList.
 * login performs the scan login and closes the view when the code is 200.
 */
package com.drarovia.jndsystem.tvlogin.presenter;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemApi;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.system.in.ScanQrCodeLoginJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.tvlogin.contract.ISelectFlowContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SelectFlowPresenterImpl  extends BasePresenterImpl<ISelectFlowContract.View>
        implements ISelectFlowContract.Presenter{
    @Override
    public void getBoilerData(Long companyOrganizationId) {
        getView().showLoading(true);
        addDisposable(
                JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(companyOrganizationId, 4, new
                        StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<EquipmentListBean> responseData = new ResponseData<>(response.body(),
                                        EquipmentListBean.class);
                        if (responseData.getCode() == 200) {
                            // A null data object is handled the same way as an empty list.
                            List<Equipment> data = responseData.getData() == null ? null : responseData.getData().getEquipments();
                            if (ListUtils.isNullOrEmpty(data)) {
                                getView().showMessage("暂无流水线设备");
                                getView().back();
                            } else if (data.size() == 1) {
                                // For example, with one flow line the user is not asked to choose;
                                // setData receives it directly.
                                getView().setData(data.get(0));
                            } else {
                                getView().setRecyclerList(data);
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
                        // The reply is parsed without a data type because only its code matters
                        // here.
                        ResponseData responseData = new ResponseData(response.body(), null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("TV端登录成功");
                            // The screen closes only after a code 200 reply. Other codes just hide
                            // the loading indicator.
                            getView().back();
                        }
                    }
                }));
    }
}
