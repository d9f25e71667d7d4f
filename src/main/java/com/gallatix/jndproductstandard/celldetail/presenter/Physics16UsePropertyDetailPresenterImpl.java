/*
 * Fetches the BlockPhysicsUseProperty record for a cell from the get URL carried in the
 * CellPassBean and shows it in the view. The item id, type and data id all come from that
 * parameter. Each reply replaces the response stored in mData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsUseProperty;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics16UsePropertyDetailContract;

public class Physics16UsePropertyDetailPresenterImpl extends BasePresenterImpl<IPhysics16UsePropertyDetailContract.View> implements IPhysics16UsePropertyDetailContract.Presenter {

    private ResponseData<BlockPhysicsUseProperty> mData;

    @Override
    public void getData(CellPassBean parameter) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(parameter.getGetUrl(),
                parameter.getItemId(), parameter.getType(), parameter.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading indicator is hidden first. setData runs only when the
                        // response succeeds and holds a non-null record; any other outcome leaves
                        // the view unchanged.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsUseProperty.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsUseProperty data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }));
    }
}
