/*
 * Fetches one peroxide test record for a cell and passes it to the view. The request sends the
 * bean's data id, item id and type, in that order, to a dedicated endpoint rather than to the
 * bean's own get URL.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics11PeroxideDetailContract;

public class Physics11PeroxideDetailPresenterImpl extends BasePresenterImpl<IPhysics11PeroxideDetailContract.View> implements IPhysics11PeroxideDetailContract.Presenter {

    @Override
    public void getBlockPhysicsPeroxideByTypeAndDataIdAndItemId(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsPeroxideByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsPeroxide> data = new ResponseData<>(response.body(), BlockPhysicsPeroxide.class);
                // Success is judged here by a 200 code instead of isSuccess. The payload reaches
                // setData without a null check, so the view must handle a missing record.
                if (data.getCode() == 200) {
                    getView().setData(data.getData());
                }
            }
        }));
    }
}
