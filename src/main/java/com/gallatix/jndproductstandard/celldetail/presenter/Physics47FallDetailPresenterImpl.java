/*
 * Fetches the fall block for one cell entry by its ids and shows it when a code-200 reply carries
 * a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFall;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics47FallDetailContract;

public class Physics47FallDetailPresenterImpl
        extends BasePresenterImpl<IPhysics47FallDetailContract.View>
        implements IPhysics47FallDetailContract.Presenter {

    /**
     * The block is keyed by the pass bean's dataId, itemId and type. The view is filled later from
     * the callback.
     */
    @Override
    public void getBlockPhysicsFallByTypeAndDataId(CellPassBean bean) {
        // Turned off first in onSuccess, before the reply is checked, so a rejected answer still
        // ends the loading state.
        getView().showLoading(true);
        // The request is registered through addDisposable from the base presenter.
        addDisposable(
                CellApi.getBlockPhysicsFallByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<BlockPhysicsFall> mData = new ResponseData<>(response.body(), BlockPhysicsFall.class);
                                // Any other code, or a reply without a record, leaves the screen
                                // as it was.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    getView().setData(mData.getData());
                                }
                            }
                        }
                )
        );
    }
}
