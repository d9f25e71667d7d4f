/*
 * Fetches a BlockPhysicsEruptCount record for the cell in a CellPassBean and shows it. getData
 * turns loading on and calls CellApi.getHalfCellDetail with the bean's fetch URL, item id, type
 * and data id. The success callback turns loading off, parses the body into mData and calls
 * setData only when isSuccess holds and the data is not null.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCount;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics29EruptCountDetailContract;

public class Physics29EruptCountPresenterImpl extends BasePresenterImpl<IPhysics29EruptCountDetailContract.View>
        implements IPhysics29EruptCountDetailContract.Presenter {
    /**
     * Latest parsed reply; each successful response overwrites it, and only the callback reads it.
     */
    private ResponseData<BlockPhysicsEruptCount> mData;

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
                        mData = new ResponseData<>(response.body(), BlockPhysicsEruptCount.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsEruptCount data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
        ));
    }
}
