/*
 * Fetches one detail record for a half cell by data id, item id and type and passes it to the
 * view. Loading is turned on before the request and turned off in the success callback ahead of
 * the code check.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics19HydrogenLessDetailContract;

public class Physics19HydrogenLessDetailPresenterImpl extends BasePresenterImpl<IPhysics19HydrogenLessDetailContract.View> implements IPhysics19HydrogenLessDetailContract.Presenter {

    @Override
    public void getData(CellPassBean bean) {
        this.getView().showLoading(true);
        // Ids are sent as data id, item id, type, with no URL taken from the pass bean.
        this.addDisposable(CellApi.getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(bean.getDataId(),bean.getItemId(),bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Physics19HydrogenLessDetailPresenterImpl.this.getView().showLoading(false);
                ResponseData<BlockPhysicsHydrogenLess> responseData = new ResponseData<>(response.body(), BlockPhysicsHydrogenLess.class);
                // Only code 200 reaches the view, and the payload is forwarded as returned, null
                // included.
                if (responseData.getCode() == 200) {
                    Physics19HydrogenLessDetailPresenterImpl.this.getView().setData(responseData.getData());
                }
            }
        }));
    }
}
