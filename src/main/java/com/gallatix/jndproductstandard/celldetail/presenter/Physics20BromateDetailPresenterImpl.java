/*
 * Fetches the bromate record for a cell by data id, item id and type and passes it to the view;
 * there is no save path here.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics20BromateDetailContract;

public class Physics20BromateDetailPresenterImpl extends BasePresenterImpl<IPhysics20BromateDetailContract.View> implements IPhysics20BromateDetailContract.Presenter {

    @Override
    public void getData(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsBromateByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is hidden as soon as any response arrives, before the code is
                // checked.
                getView().showLoading(false);

                ResponseData<BlockPhysicsBromate> data = new ResponseData<BlockPhysicsBromate>(response.body(), BlockPhysicsBromate.class);
                // Only a response code of exactly 200 updates the view, and the parsed data is
                // passed on without a null check.
                if (data.getCode() == 200) {
                    getView().setData(data.getData());
                }
            }
        }));
    }

}
