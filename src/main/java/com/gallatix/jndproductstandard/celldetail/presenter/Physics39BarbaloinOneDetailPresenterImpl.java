/*
 * Retrieves the BarbaloinOne record for one cell and passes it to the view. Loading goes on, then
 * the bean's data id, item id and type key a request that is handed to addDisposable. The success
 * callback turns loading off, parses the body and forwards a record only on code 200.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinOne;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics39BarbaloinOneDetailContract;

public class Physics39BarbaloinOneDetailPresenterImpl extends BasePresenterImpl<IPhysics39BarbaloinOneDetailContract.View> implements IPhysics39BarbaloinOneDetailContract.Presenter {
    @Override
    public void getBlockPhysicsBarbaloinOneByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsBarbaloinOneByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Turned off before the reply is checked, so code 403 still ends the
                        // loading state.
                        getView().showLoading(false);
                        // Local reply; its code and data are read once by the check below.
                        ResponseData<BlockPhysicsBarbaloinOne> data = new ResponseData<>(response.body(), BlockPhysicsBarbaloinOne.class);
                        // Only code 200 with a record reaches the view; a block not saved yet has
                        // none.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
