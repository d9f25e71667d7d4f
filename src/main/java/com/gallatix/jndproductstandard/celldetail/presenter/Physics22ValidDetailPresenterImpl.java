/*
 * Fetches a BlockPhysicsValid record for the cell in a CellPassBean and shows it. getData turns
 * loading on and requests the record by data id, item id and type; the success callback turns
 * loading off and parses the body into a ResponseData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics22ValidDetailContract;

public class Physics22ValidDetailPresenterImpl extends BasePresenterImpl<IPhysics22ValidDetailContract.View>
        implements IPhysics22ValidDetailContract.Presenter {
    @Override
    public void getData(CellPassBean mBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsValidByTypeAndDataIdAndItemId(mBean.getDataId(), mBean.getItemId(), mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsValid> responseData = new ResponseData<>(response.body(), BlockPhysicsValid.class);
                // Only code 200 reaches setData, and the data is passed on even if it is null.
                if (responseData.getCode() == 200)
                    getView().setData(responseData.getData());
            }
        }));
    }
}
