/*
 * Fetches one BlockPhysicsNitrogen record for a cell and shows it in the view. There is no save
 * path, and the presenter keeps no state between calls.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsNitrogen;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics56NitrogenDetailContract;

public class Physics56NitrogenDetailPresenterImpl extends
    BasePresenterImpl<IPhysics56NitrogenDetailContract.View> implements
    IPhysics56NitrogenDetailContract.Presenter {

    @Override
    public void getBlockPhysicsNitrogenByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // Data id, item id and type come from the bean in that order; no URL is taken from it.
        addDisposable(
            CellApi.getBlockPhysicsNitrogenByTypeAndDataId(
                bean.getDataId(),
                bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before the reply is checked, so a rejected reply still ends the
                        // loading state; only onSuccess is overridden.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsNitrogen> data = new ResponseData<>(response.body(), BlockPhysicsNitrogen.class);
                        // Only code 200 with a record reaches the view.
                        if (data.getCode() == 200 && data.getData() != null){
                            getView().setData(data.getData());
                        }
                    }
                }
            ));
    }
}
