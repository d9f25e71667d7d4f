/*
 * Fetches one BlockPhysicsWaterActivity record for a cell and shows it in the view. The single
 * fetch method is the only entry point; there is no save path and no stored state.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsWaterActivity;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics53WaterActivityDetailContract;

public class Physics53WaterActivityDetailPresenterImpl extends
    BasePresenterImpl<IPhysics53WaterActivityDetailContract.View> implements
    IPhysics53WaterActivityDetailContract.Presenter {

    @Override
    public void getBlockPhysicsWaterActivityByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // Data id, item id and type are read from the bean in that order; no URL is taken from it.
        addDisposable(
            CellApi.getBlockPhysicsWaterActivityByTypeAndDataId(
                bean.getDataId(),
                bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before the reply is checked, so a non-200 code or a missing
                        // record still ends the loading state.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsWaterActivity> data = new ResponseData<>(response.body(), BlockPhysicsWaterActivity.class);
                        // Only code 200 with a record reaches the view.
                        if (data.getCode() == 200 && data.getData() != null){
                            getView().setData(data.getData());
                        }
                    }
                }
            ));
    }
}
