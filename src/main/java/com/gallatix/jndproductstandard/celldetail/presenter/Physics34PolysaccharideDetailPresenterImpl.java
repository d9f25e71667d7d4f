/*
 * Loads the polysaccharide record of one cell and hands it to the view. All three request keys
 * (data id, item id and type) are read from the bean, and the request is passed to addDisposable.
 * The success callback switches loading off, parses the body and applies the code and null check.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics34PolysaccharideDetailContract;

public class Physics34PolysaccharideDetailPresenterImpl extends BasePresenterImpl<IPhysics34PolysaccharideDetailContract.View> implements IPhysics34PolysaccharideDetailContract.Presenter {
    @Override
    public void getBlockPhysicsPolysaccharideByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // Order is data id, then item id, then type; unlike getHalfCellDetail, no url is taken
        // from the bean.
        addDisposable(CellApi.getBlockPhysicsPolysaccharideByTypeAndDataId(cellPassBean.getDataId(),
                cellPassBean.getItemId(),
                cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Runs before parsing, so loading is hidden even when nothing is shown.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsPolysaccharide> data = new ResponseData<>(response.body(), BlockPhysicsPolysaccharide.class);
                        // Success means code 200 exactly with a record; any other reply, or a
                        // block not saved yet, leaves the view untouched.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
