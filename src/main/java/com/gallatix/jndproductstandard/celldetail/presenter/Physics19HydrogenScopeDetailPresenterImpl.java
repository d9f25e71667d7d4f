/*
 * Requests one detail record for a half cell by data id, item id and type and shows it in the
 * view. The success callback clears loading first, then parses the body and checks the code.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics19HydrogenScopeDetailContract;

public class Physics19HydrogenScopeDetailPresenterImpl extends BasePresenterImpl<IPhysics19HydrogenScopeDetailContract.View> implements IPhysics19HydrogenScopeDetailContract.Presenter {

    @Override
    public void getData(CellPassBean bean) {
        this.getView().showLoading(true);
        // Order is data id, item id, type; the get URL in the pass bean is not used.
        this.addDisposable(CellApi.getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(bean.getDataId(),bean.getItemId(),bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Physics19HydrogenScopeDetailPresenterImpl.this.getView().showLoading(false);
                ResponseData<BlockPhysicsHydrogenScope> responseData = new ResponseData<>(response.body(), BlockPhysicsHydrogenScope.class);
                // Codes other than 200 leave the view as it was, and on 200 a null payload is
                // still passed to setData.
                if (responseData.getCode() == 200) {
                    Physics19HydrogenScopeDetailPresenterImpl.this.getView().setData(responseData.getData());
                }
            }
        }));
    }
}
