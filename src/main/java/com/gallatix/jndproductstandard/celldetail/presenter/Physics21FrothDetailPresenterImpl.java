/*
 * Fetches the froth record for a cell by data id, item id and type and passes it to the view;
 * there is no save path here.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics21FrothDetailContract;

public class Physics21FrothDetailPresenterImpl extends BasePresenterImpl<IPhysics21FrothDetailContract.View> implements IPhysics21FrothDetailContract.Presenter {

    @Override
    public void getData(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFrothByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is hidden on every response that reaches this callback, before the
                // code is checked.
                getView().showLoading(false);

                ResponseData<BlockPhysicsFroth> data = new ResponseData<>(response.body(), BlockPhysicsFroth.class);
                // The view is updated only for a response code of exactly 200, and the parsed data
                // goes to setData without a null check.
                if (data.getCode() == 200) {
                    getView().setData(data.getData());
                }
            }
        }));
    }

}
