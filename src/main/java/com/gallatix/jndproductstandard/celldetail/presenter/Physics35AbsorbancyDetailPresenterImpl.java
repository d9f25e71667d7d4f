/*
 * Fetches one cell's absorbancy record and shows it. getBlockPhysicsAbsorbancyByTypeAndDataId
 * turns loading on and sends data id, item id and type from the bean. Its success callback turns
 * loading off and parses the body into a BlockPhysicsAbsorbancy reply.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAbsorbancy;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics35AbsorbancyDetailContract;

public class Physics35AbsorbancyDetailPresenterImpl extends BasePresenterImpl<IPhysics35AbsorbancyDetailContract.View> implements IPhysics35AbsorbancyDetailContract.Presenter {
    @Override
    public void getBlockPhysicsAbsorbancyByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsAbsorbancyByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared first, so a rejected reply, say code 404, ends with loading
                        // hidden and the old content still on screen.
                        getView().showLoading(false);
                        // The parsed reply is a local, so nothing of it outlives this callback.
                        ResponseData<BlockPhysicsAbsorbancy> data = new ResponseData<>(response.body(), BlockPhysicsAbsorbancy.class);
                        // Only code 200 with a record reaches the view; a block not saved yet has
                        // none.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
