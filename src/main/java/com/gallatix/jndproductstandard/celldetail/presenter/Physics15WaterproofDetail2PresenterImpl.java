/*
 * Fetches the BlockPhysicsWaterproofTwo record for a cell from the get URL in the CellPassBean and
 * shows it in the view. The request takes the item id, type and data id from the same bean. Each
 * reply replaces the response held in mData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproofTwo;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics15Waterproof2DetailContract;

public class Physics15WaterproofDetail2PresenterImpl extends BasePresenterImpl<IPhysics15Waterproof2DetailContract.View> implements IPhysics15Waterproof2DetailContract.Presenter {

    private ResponseData<BlockPhysicsWaterproofTwo> mData;

    @Override
    public void getData(CellPassBean parameter) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(parameter.getGetUrl(),
                parameter.getItemId(), parameter.getType(), parameter.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading indicator is hidden before the result is checked. The view
                        // is updated only when the response succeeds and its payload is non-null;
                        // otherwise it keeps its current contents.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsWaterproofTwo.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsWaterproofTwo data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }));
    }

}
