/*
 * Fetches a BlockPhysicsAcidbase record for the cell in a CellPassBean and shows it. getData
 * switches loading on and registers the CellApi request, keyed by data id, item id and type, with
 * addDisposable. When the reply arrives, the callback switches loading off, parses the body into a
 * ResponseData and forwards the record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics24AcidbaseDetailContract;

public class Physics24AcidbaseDetailPresenterImpl extends BasePresenterImpl<IPhysics24AcidbaseDetailContract.View>
        implements IPhysics24AcidbaseDetailContract.Presenter {
    @Override
    public void getData(CellPassBean mBean) {
        getView().showLoading(true);
        // Arguments go in the order data id, item id, type, unlike the getHalfCellDetail calls
        // further on, which lead with a URL from the bean.
        addDisposable(CellApi.getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(
                mBean.getDataId(),
                mBean.getItemId(),
                mBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsAcidbase> responseData = new ResponseData<>(response.body(), BlockPhysicsAcidbase.class);
                        // Only code 200 with data reaches the view.
                        if (responseData.getCode() == 200 && responseData.getData() != null)
                            getView().setData(responseData.getData());
                    }
                }
        ));
    }
}
