/*
 * Fetches the BlockPhysicsRefraction record for a cell from the get URL in the CellPassBean and
 * shows it in the view. The item id, type and data id are all read from the same bean. Each reply
 * replaces the response kept in mData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics12RefractionDetailContract;

public class Physics12RefractionDetailPresenterImpl extends BasePresenterImpl<IPhysics12RefractionDetailContract.View> implements IPhysics12RefractionDetailContract.Presenter {

    private ResponseData<BlockPhysicsRefraction> mData;

    @Override
    public void getData(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),
                bean.getItemId(), bean.getType(), bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The indicator is hidden first, so an unsuccessful response or an empty
                        // payload simply ends the load without calling setData and without any
                        // message.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsRefraction.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsRefraction data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }));
    }
}
