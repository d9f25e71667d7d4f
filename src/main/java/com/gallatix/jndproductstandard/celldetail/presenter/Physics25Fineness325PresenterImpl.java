/*
 * Fetches a BlockPhysicsFineness325 record for the cell in a CellPassBean and shows it. getData
 * turns loading on and calls CellApi.getHalfCellDetail with the bean's fetch URL, item id, type
 * and data id. On success the callback turns loading off, parses the body into mData and calls
 * setData only when isSuccess holds and the data is not null.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness325;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics25Fineness325DetailContract;

public class Physics25Fineness325PresenterImpl extends BasePresenterImpl<IPhysics25Fineness325DetailContract.View>
        implements IPhysics25Fineness325DetailContract.Presenter {
    /**
     * Latest parsed reply; every successful response replaces it, and only the callback reads it.
     */
    private ResponseData<BlockPhysicsFineness325> mData;

    @Override
    public void getData(CellPassBean mBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(
                mBean.getGetUrl(),
                mBean.getItemId(),
                mBean.getType(),
                mBean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsFineness325.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsFineness325 data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
        ));
    }
}
