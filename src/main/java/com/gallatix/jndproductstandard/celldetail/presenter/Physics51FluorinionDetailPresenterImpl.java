/*
 * Fetches one BlockPhysicsFluorinion record for a cell and shows it in the view. The single method
 * is the only entry point; there is no save path and no state kept between calls.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFluorinion;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics51FluorinionDetailContract;

public class Physics51FluorinionDetailPresenterImpl extends
    BasePresenterImpl<IPhysics51FluorinionDetailContract.View> implements
    IPhysics51FluorinionDetailContract.Presenter {

    @Override
    public void getBlockPhysicsFluorinionByTypeAndDataId(CellPassBean bean) {
        getView().showLoading(true);
        // The bean supplies data id, item id and type in that order; no URL is taken from it.
        addDisposable(
            CellApi.getBlockPhysicsFluorinionByTypeAndDataId(
                bean.getDataId(),
                bean.getItemId(),
                bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before the reply is checked, so a non-200 code or missing record
                        // still ends the loading state.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsFluorinion> data = new ResponseData<>(response.body(), BlockPhysicsFluorinion.class);
                        // Only code 200 with a record reaches the view.
                        if (data.getCode() == 200 && data.getData() != null){
                            getView().setData(data.getData());
                        }
                    }
                }
            ));
    }
}
