/*
 * Retrieves the oxidizing detail record for a cell and displays it. The loading indicator goes on
 * before the request and off at the start of the success callback. That callback parses the body
 * and checks isSuccess and null, and only then calls setData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsOxidizing;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics32OxidizingDetailContract;

public class Physics32OxidizingPresenterImpl extends BasePresenterImpl<IPhysics32OxidizingDetailContract.View> implements IPhysics32OxidizingDetailContract.Presenter {

    /**
     * Parsed reply of the latest success; overwritten by each later reply.
     */
    private ResponseData<BlockPhysicsOxidizing> mData;

    @Override
    public void getData(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // Whatever getHalfCellDetail returns is handed to addDisposable from the base presenter.
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(),
                cellPassBean.getType(), cellPassBean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsOxidizing.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsOxidizing data = mData.getData();
                            if (data != null)
                                getView().setData(data);
                        }
                    }
                }));
    }
}
