/*
 * Loads the magnesium record of a cell and shows it. The bean supplies data id, item id and type
 * for the request, which goes to addDisposable after loading is turned on. When a success reply
 * comes back, loading is turned off and the parsed record is checked before setData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMagnesium;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics38MagnesiumDetailContract;

public class Physics38MagnesiumDetailPresenterImpl extends BasePresenterImpl<IPhysics38MagnesiumDetailContract.View> implements IPhysics38MagnesiumDetailContract.Presenter {
    @Override
    public void getBlockPhysicsMagnesiumByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsMagnesiumByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Runs first, so loading ends on any success reply even when no record
                        // follows.
                        getView().showLoading(false);
                        // The parsed reply lives only in this local and is dropped after the
                        // check.
                        ResponseData<BlockPhysicsMagnesium> data = new ResponseData<>(response.body(), BlockPhysicsMagnesium.class);
                        // Only code 200 with a record reaches the view; a block not saved yet has
                        // none.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
