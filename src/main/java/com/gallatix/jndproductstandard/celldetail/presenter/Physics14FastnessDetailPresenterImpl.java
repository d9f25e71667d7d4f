/*
 * Fetches the BlockPhysicsFastness record for a cell from the get URL carried in the CellPassBean
 * and shows it in the view. The item id, type and data id all come from that parameter. The parsed
 * response is kept in mData and replaced on each reply.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics14FastnessDetailContract;

public class Physics14FastnessDetailPresenterImpl extends BasePresenterImpl<IPhysics14FastnessDetailContract.View> implements IPhysics14FastnessDetailContract.Presenter {

    private ResponseData<BlockPhysicsFastness> mData;

    @Override
    public void getData(CellPassBean parameter) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(parameter.getGetUrl(),
                parameter.getItemId(), parameter.getType(), parameter.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading ends before parsing. A failed response or a null record leaves
                        // the view as it was, with no error shown.
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsFastness.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsFastness data = mData.getData();
                            if (data != null) {
                                getView().setData(data);
                            }
                        }
                    }
                }));
    }
}
