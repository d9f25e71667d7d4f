/*
 * Loads the CaOne record for a cell and passes it to the view. getBlockPhysicsCaOneByTypeAndDataId
 * shows loading, sends the bean's data id, item id and type, and registers the request with
 * addDisposable. The success callback hides loading and parses the body.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaOne;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics37CaOneDetailContract;

public class Physics37CaOneDetailPresenterImpl extends BasePresenterImpl<IPhysics37CaOneDetailContract.View> implements IPhysics37CaOneDetailContract.Presenter {
    @Override
    public void getBlockPhysicsCaOneByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsCaOneByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before the reply is checked, so every success reply ends the
                        // loading state whatever its code.
                        getView().showLoading(false);
                        // The body becomes a BlockPhysicsCaOne reply held only in this local.
                        ResponseData<BlockPhysicsCaOne> data = new ResponseData<>(response.body(), BlockPhysicsCaOne.class);
                        // Any code other than 200, or a reply without a record (a block not saved
                        // yet), leaves the view unchanged.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
