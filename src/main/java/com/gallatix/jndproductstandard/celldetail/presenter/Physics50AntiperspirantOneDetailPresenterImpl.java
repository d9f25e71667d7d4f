/*
 * Fetches one BlockPhysicsAntiperspirantOne record for a cell and shows it in the view. There is
 * no save path, and the presenter keeps no state between calls.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantOne;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics50AntiperspirantOneDetailContract;

public class Physics50AntiperspirantOneDetailPresenterImpl extends
    BasePresenterImpl<IPhysics50AntiperspirantOneDetailContract.View> implements
    IPhysics50AntiperspirantOneDetailContract.Presenter {

    @Override
    public void getBlockPhysicsAntiperspirantOneByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // Arguments go in the order data id, item id, type. getHalfCellDetail, by contrast, takes
        // the get URL first and the data id last.
        addDisposable(
            CellApi.getBlockPhysicsAntiperspirantOneByTypeAndDataId(
                bean.getDataId(),
                bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The indicator is hidden before parsing, so it clears even when the reply
                        // is rejected below; only onSuccess is overridden here.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsAntiperspirantOne> data = new ResponseData<>(response.body(), BlockPhysicsAntiperspirantOne.class);
                        // Only code 200 with a record updates the view.
                        if (data.getCode() == 200 && data.getData() != null){
                            getView().setData(data.getData());
                        }
                    }
                }
            ));
    }
}
