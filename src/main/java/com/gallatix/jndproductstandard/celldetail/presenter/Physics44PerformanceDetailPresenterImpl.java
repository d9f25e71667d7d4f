/*
 * Fetches the performance block for one cell entry and gives it to the view when a code-200 reply
 * holds a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPerformance;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics44PerformanceDetailContract;

public class Physics44PerformanceDetailPresenterImpl
        extends BasePresenterImpl<IPhysics44PerformanceDetailContract.View>
        implements IPhysics44PerformanceDetailContract.Presenter {

    /**
     * The result comes back through the callback, not as a return value.
     */
    @Override
    public void getBlockPhysicsPerformanceByTypeAndDataId(CellPassBean bean) {
        // Switched off at the top of onSuccess, before the code check, so any reply that arrives
        // clears it.
        getView().showLoading(true);
        // Arguments go in the order dataId, type, itemId. Edits must follow the parameter order
        // this CellApi method declares rather than copy a sibling presenter's call.
        addDisposable(
                CellApi.getBlockPhysicsPerformanceByTypeAndDataId(
                        bean.getDataId(),
                        bean.getType(),
                        bean.getItemId(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The record class given here is the type passed on to setData.
                                ResponseData<BlockPhysicsPerformance> mData = new ResponseData<>(response.body(), BlockPhysicsPerformance.class);
                                // Only code 200 with a record updates the view.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    BlockPhysicsPerformance data = mData.getData();
                                    getView().setData(data);
                                }
                            }
                        }
                )
        );
    }
}
