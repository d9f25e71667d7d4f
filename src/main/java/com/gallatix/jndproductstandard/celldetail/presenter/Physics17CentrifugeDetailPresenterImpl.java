/*
 * Loads one centrifuge-method detail record for a half cell and hands it to the view. getData
 * shows loading and requests the record from the URL in the pass bean. On success it hides
 * loading, parses the body, and calls setData only when the response reports success and carries a
 * non-null payload.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsCentrifuge;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics17CentrifugeDetailContract;

/**
 * 1.7半细胞-离心法
 */
public class Physics17CentrifugeDetailPresenterImpl extends BasePresenterImpl<IPhysics17CentrifugeDetailContract.View> implements IPhysics17CentrifugeDetailContract.Presenter {
    /**
     * Holds the latest parsed response and is replaced on every successful callback.
     */
    private ResponseData<BlockPhysicsCentrifuge> mData;

    @Override
    public void getData(CellPassBean bean) {
        this.getView().showLoading(true);
        // Arguments go in the order get URL, item id, type, data id.
        this.addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),bean.getItemId(),bean.getType(),bean.getDataId(),new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so it clears even when nothing reaches the
                // view.
                Physics17CentrifugeDetailPresenterImpl.this.getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsCentrifuge.class);
                if (mData.isSuccess()){
                    BlockPhysicsCentrifuge   blockPhysicsCentrifuge = mData.getData();
                    if (blockPhysicsCentrifuge != null) {
                        Physics17CentrifugeDetailPresenterImpl.this.getView().setData(blockPhysicsCentrifuge);
                    }
                }
            }
        }));
    }
}
