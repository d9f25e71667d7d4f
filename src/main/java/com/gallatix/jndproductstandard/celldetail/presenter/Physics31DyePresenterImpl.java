/*
 * Loads the dye detail record of one cell into the view. getData shows loading and starts a
 * request from the bean's url, item id, type and data id, in that order. On success the callback
 * hides loading, parses the body and forwards the record only when the reply is successful and
 * carries one.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics31DyeDetailContract;

public class Physics31DyePresenterImpl extends BasePresenterImpl<IPhysics31DyeDetailContract.View> implements IPhysics31DyeDetailContract.Presenter {

    /**
     * Keeps the last parsed reply; each new success overwrites it.
     */
    private ResponseData<BlockPhysicsDye> mData;

    @Override
    public void getData(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(),
                cellPassBean.getType(), cellPassBean.getDataId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockPhysicsDye.class);
                        // An unsuccessful reply, or one with null data, ends here and the view
                        // keeps its previous content.
                        if (mData.isSuccess()) {
                            BlockPhysicsDye data = mData.getData();
                            if (data != null)
                                getView().setData(data);
                        }
                    }
                }));
    }
}
