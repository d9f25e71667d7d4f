/*
 * Requests one stored moisture block using the pass bean's identifiers, and shows it once a
 * code-200 reply carries a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics40MoistureDetailContract;

public class Physics40MoistureDetailPresenterImpl
        extends BasePresenterImpl<IPhysics40MoistureDetailContract.View>
        implements IPhysics40MoistureDetailContract.Presenter {

    /**
     * Reads dataId, itemId and type, in that order, from the pass bean. Nothing is returned; the
     * view is filled from the callback.
     */
    @Override
    public void getBlockPhysicsMoistureByTypeAndDataId(CellPassBean bean) {
        // Cleared at the top of onSuccess, ahead of the code check, so the indicator stops even
        // when the reply is rejected.
        getView().showLoading(true);
        // The pending call is handed to addDisposable from the base presenter.
        addDisposable(
                CellApi.getBlockPhysicsMoistureByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The class given here decides the type that getData returns for
                                // this reply.
                                ResponseData<BlockPhysicsMoisture> mData = new ResponseData<>(response.body(), BlockPhysicsMoisture.class);
                                // Only code 200 with a record updates the view; a block not saved
                                // yet has none.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    BlockPhysicsMoisture data = mData.getData();
                                    getView().setData(data);
                                }
                            }
                        }
                )
        );
    }
}
