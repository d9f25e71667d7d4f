/*
 * Fetches a BlockPhysicsEruptRate record for the cell in a CellPassBean and shows it. getData
 * turns loading on and calls CellApi.getHalfCellDetail with the bean's fetch URL, item id, type
 * and data id. The success callback turns loading off, parses the body into mData and sends the
 * record to setData only when isSuccess holds and the data is not null.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics26EruptRateDetailContract;

public class Physics26EruptRatePresenterImpl extends BasePresenterImpl<IPhysics26EruptRateDetailContract.View>
        implements IPhysics26EruptRateDetailContract.Presenter {
    /**
     * Holds the latest parsed reply; each successful response overwrites it, and only the callback
     * reads it.
     */
    private ResponseData<BlockPhysicsEruptRate> mData;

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
                        mData = new ResponseData<>(response.body(), BlockPhysicsEruptRate.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsEruptRate data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }
        ));
    }
}
