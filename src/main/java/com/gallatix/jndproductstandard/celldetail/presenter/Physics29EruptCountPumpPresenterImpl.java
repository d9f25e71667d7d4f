/*
 * Fetches a BlockPhysicsEruptCountPump record for the cell in a CellPassBean and shows it. getData
 * turns loading on and calls CellApi.getHalfCellDetail with the bean's fetch URL, item id, type
 * and data id. The success callback turns loading off, parses the body into mData and passes the
 * record to setData only when isSuccess holds and the data is not null.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCountPump;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics29EruptCountPumpDetailContract;

public class Physics29EruptCountPumpPresenterImpl extends BasePresenterImpl<IPhysics29EruptCountPumpDetailContract.View>
        implements IPhysics29EruptCountPumpDetailContract.Presenter {
    /**
     * Holds the latest parsed reply; each successful response overwrites it, and only the callback
     * reads it.
     */
    private ResponseData<BlockPhysicsEruptCountPump> mData;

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
                        mData = new ResponseData<>(response.body(), BlockPhysicsEruptCountPump.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsEruptCountPump data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
        ));
    }
}
