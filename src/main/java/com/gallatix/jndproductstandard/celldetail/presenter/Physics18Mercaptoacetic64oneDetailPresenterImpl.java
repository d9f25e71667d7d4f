/*
 * Loads one detail record for a half cell from the get URL in the pass bean and hands it to the
 * view. getData shows loading and sends the request. The success callback hides loading, parses
 * the body, and calls setData only when the response reports success and the payload is non-null.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics18Mercaptoacetic64oneDetailContract;

public class Physics18Mercaptoacetic64oneDetailPresenterImpl extends BasePresenterImpl<IPhysics18Mercaptoacetic64oneDetailContract.View> implements IPhysics18Mercaptoacetic64oneDetailContract.Presenter {

    /**
     * Keeps the most recent parsed response and is overwritten each time a response arrives.
     */
    private ResponseData<BlockPhysicsMercaptoacetic64one> mData;

    @Override
    public void getData(CellPassBean bean) {
        this.getView().showLoading(true);
        // Arguments go as get URL, item id, type, data id.
        this.addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),bean.getItemId(),bean.getType(),bean.getDataId(),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading ends before the parse, so a failed or empty response still clears it.
                Physics18Mercaptoacetic64oneDetailPresenterImpl.this.getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic64one.class);
                // Both the success flag and a non-null payload are required before the view is
                // updated.
                if (mData.isSuccess()){
                    BlockPhysicsMercaptoacetic64one  blockPhysicsMercaptoacetic64one = mData.getData();
                    if (blockPhysicsMercaptoacetic64one != null) {
                        Physics18Mercaptoacetic64oneDetailPresenterImpl.this.getView().setData(blockPhysicsMercaptoacetic64one);
                    }
                }
            }
        }));
    }
}
