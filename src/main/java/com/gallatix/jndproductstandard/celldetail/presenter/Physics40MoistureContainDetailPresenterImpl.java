/*
 * Fetches the saved moisture-content block for one cell entry and hands it to the view, showing
 * the loading indicator while the request runs.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoistureContain;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics40MoistureContainDetailContract;

public class Physics40MoistureContainDetailPresenterImpl
        extends BasePresenterImpl<IPhysics40MoistureContainDetailContract.View>
        implements IPhysics40MoistureContainDetailContract.Presenter {

    /**
     * Looks the block up by dataId, itemId and type from the pass bean. The result arrives later
     * through the callback, not as a return value.
     */
    @Override
    public void getBlockPhysicsMoistureContainByTypeAndDataId(CellPassBean bean) {
        // Switched off again as the first step of onSuccess, before the reply is checked, so a
        // non-200 reply still clears it.
        getView().showLoading(true);
        // The request is registered through the base presenter's addDisposable rather than held in
        // a field.
        addDisposable(
                CellApi.getBlockPhysicsMoistureContainByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The raw reply text is wrapped with the record class so that
                                // getCode and getData can be read from it.
                                ResponseData<BlockPhysicsMoistureContain> mData =
                                        new ResponseData<>(response.body(), BlockPhysicsMoistureContain.class);
                                // Only code 200 with a record fills the view. Any other reply, or
                                // a block not saved yet, leaves it unchanged.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    getView().setData(mData.getData());
                                }
                            }
                        }
                )
        );
    }
}
