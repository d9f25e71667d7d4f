/*
 * Fetches the BlockPhysicsPeroxideMmolKg record for a cell from the get URL carried in the
 * CellPassBean and shows it in the view. The item id, type and data id all come from that bean.
 * The parsed response is kept in mData and replaced on each reply.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxideMmolKg;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics11PeroxideMmolKgDetailContract;

public class Physics11PeroxideMmolKgDetailPresenterImpl extends BasePresenterImpl<IPhysics11PeroxideMmolKgDetailContract.View> implements IPhysics11PeroxideMmolKgDetailContract.Presenter {

    private ResponseData<BlockPhysicsPeroxideMmolKg> mData;

    @Override
    public void getData(CellPassBean bean) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(),
                bean.getItemId(), bean.getType(), bean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is turned off before parsing. A failed result or a null payload
                        // therefore leaves the view's previous contents in place and shows no
                        // message.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsPeroxideMmolKg.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsPeroxideMmolKg data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }));
    }
}
