/*
 * Fetches one BlockPhysicsAntiperspirantTwo record for a cell and shows it in the view. It mirrors
 * the One presenter except for the endpoint and record type, and it has no save path or stored
 * state.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantTwo;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics50AntiperspirantTwoDetailContract;

public class Physics50AntiperspirantTwoDetailPresenterImpl extends
    BasePresenterImpl<IPhysics50AntiperspirantTwoDetailContract.View> implements
    IPhysics50AntiperspirantTwoDetailContract.Presenter {

    @Override
    public void getBlockPhysicsAntiperspirantTwoByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // Arguments go in the order data id, item id, type, all read from the bean at call time.
        addDisposable(
            CellApi.getBlockPhysicsAntiperspirantTwoByTypeAndDataId(
                bean.getDataId(),
                bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before parsing, so the indicator clears even for a rejected
                        // reply; only onSuccess is overridden here.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsAntiperspirantTwo> data = new ResponseData<>(response.body(), BlockPhysicsAntiperspirantTwo.class);
                        // Only code 200 with a record updates the view.
                        if (data.getCode() == 200 && data.getData() != null){
                            getView().setData(data.getData());
                        }
                    }
                }
            ));
    }
}
