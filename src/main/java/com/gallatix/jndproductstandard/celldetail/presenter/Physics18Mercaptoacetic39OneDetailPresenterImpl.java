/*
 * Fetches one detail record for a half cell by data id, item id and type, and pushes it to the
 * view. Loading is shown before the request and hidden in the success callback before the result
 * is checked.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics18Mercaptoacetic39OneDetailContract;

public class Physics18Mercaptoacetic39OneDetailPresenterImpl extends BasePresenterImpl<IPhysics18Mercaptoacetic39OneDetailContract.View> implements IPhysics18Mercaptoacetic39OneDetailContract.Presenter {

    @Override
    public void getData(CellPassBean bean) {
        this.getView().showLoading(true);
        // Ids go in the order data id, item id, type, which differs from the URL-based
        // getHalfCellDetail call.
        this.addDisposable(CellApi.getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(bean.getDataId(),bean.getItemId(),bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Physics18Mercaptoacetic39OneDetailPresenterImpl.this.getView().showLoading(false);
                ResponseData<BlockPhysicsMercaptoacetic39one> responseData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39one.class);
                // Only a code of exactly 200 updates the view, and the payload is passed on
                // without a null check.
                if (responseData.getCode() == 200) {
                    Physics18Mercaptoacetic39OneDetailPresenterImpl.this.getView().setData(responseData.getData());
                }
            }
        }));
    }
}
