/*
 * Fetches a BlockPhysicsActivity record for the cell in a CellPassBean and shows it. getData turns
 * the view's loading state on and hands the CellApi request, keyed by data id, item id and type,
 * to addDisposable. The success callback turns loading off, parses the body into a ResponseData
 * and passes the record on.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsActivity;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics23ActivityDetailContract;

public class Physics23ActivityDetailPresenterImpl extends BasePresenterImpl<IPhysics23ActivityDetailContract.View>
        implements IPhysics23ActivityDetailContract.Presenter {

    @Override
    public void getData(CellPassBean mBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsActivityByTypeAndDataIdAndItemId(mBean.getDataId(), mBean.getItemId(), mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is cleared first, so every successful reply ends it even when the data
                // is then dropped.
                getView().showLoading(false);
                ResponseData<BlockPhysicsActivity> responseData = new ResponseData<>(response.body(), BlockPhysicsActivity.class);
                // Non-200 codes and a missing data body are dropped without any view update.
                if (responseData.getCode() == 200 && responseData.getData() != null)
                    getView().setData(responseData.getData());
            }
        }));
    }
}
