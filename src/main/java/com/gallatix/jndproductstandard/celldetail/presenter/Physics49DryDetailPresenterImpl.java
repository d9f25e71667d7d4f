/*
 * Loads the dry block of one cell entry from the URL carried by the pass bean, and shows it when
 * the reply is code 200 with a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDry;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics49DryDetailContract;

public class Physics49DryDetailPresenterImpl
        extends BasePresenterImpl<IPhysics49DryDetailContract.View>
        implements IPhysics49DryDetailContract.Presenter {

    /**
     * Goes through the generic getHalfCellDetail endpoint, so the pass bean's getUrl chooses the
     * route and its ids choose the record.
     */
    @Override
    public void getData(CellPassBean bean) {
        // Turned off at the top of onSuccess, before the reply is judged, so any reply that
        // arrives clears it.
        getView().showLoading(true);
        // The request is registered with the base presenter via addDisposable.
        addDisposable(
                CellApi.getHalfCellDetail(
                        bean.getGetUrl(),
                        bean.getItemId(),
                        bean.getType(),
                        bean.getDataId(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The class given here fixes the record type passed to setData.
                                ResponseData<BlockPhysicsDry> mData = new ResponseData<>(response.body(), BlockPhysicsDry.class);
                                // Only code 200 with a record reaches setData.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    getView().setData(mData.getData());
                                }
                            }
                        }
                )
        );
    }
}
