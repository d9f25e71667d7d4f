/*
 * Fetches one water-volatile detail record for a cell and shows it. getData turns the loading
 * indicator on, issues the request with fields of the passed bean and hands it to addDisposable.
 * The success callback turns loading off, parses the body into ResponseData and passes any
 * non-null record to the view's setData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterVolatile;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics30WaterVolatileDetailContract;

public class Physics30WaterVolatilePresenterImpl extends BasePresenterImpl<IPhysics30WaterVolatileDetailContract.View> implements IPhysics30WaterVolatileDetailContract.Presenter {

    /**
     * Most recent parsed reply, replaced on every successful response and read only inside the
     * callback.
     */
    private ResponseData<BlockPhysicsWaterVolatile> mData;

    @Override
    public void getData(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(),
                cellPassBean.getType(), cellPassBean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // Loading is cleared before parsing, so a rejected reply still hides the
                        // indicator.
                        mData = new ResponseData<>(response.body(), BlockPhysicsWaterVolatile.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsWaterVolatile data = mData.getData();
                            if (data != null)
                                getView().setData(data);
                        }
                    }
                }));
    }
}
