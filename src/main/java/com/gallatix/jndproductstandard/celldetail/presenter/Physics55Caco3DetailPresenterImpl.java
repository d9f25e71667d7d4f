/*
 * Fetches one BlockPhysicsCaco3 record for a cell and shows it in the view. The single fetch
 * method is the only entry point; there is no save path and no stored state.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaco3;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics55Caco3DetailContract;

public class Physics55Caco3DetailPresenterImpl extends
    BasePresenterImpl<IPhysics55Caco3DetailContract.View> implements
    IPhysics55Caco3DetailContract.Presenter {

    @Override
    public void getBlockPhysicsCaco3ByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // Data id, item id and type come from the bean in that order; no URL is taken from it.
        addDisposable(
            CellApi.getBlockPhysicsCaco3ByTypeAndDataId(
                bean.getDataId(),
                bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before the reply is checked, so a non-200 code or missing record
                        // still ends the loading state.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsCaco3> data = new ResponseData<>(response.body(), BlockPhysicsCaco3.class);
                        // Only code 200 with a record reaches the view.
                        if (data.getCode() == 200 && data.getData() != null){
                            getView().setData(data.getData());
                        }
                    }
                }
            ));
    }
}
