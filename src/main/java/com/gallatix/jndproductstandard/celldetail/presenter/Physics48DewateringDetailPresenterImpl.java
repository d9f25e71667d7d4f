/*
 * Requests the dewatering block of one cell entry and forwards it to the view when the server
 * answers code 200 with a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDewatering;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics48DewateringDetailContract;

public class Physics48DewateringDetailPresenterImpl
        extends BasePresenterImpl<IPhysics48DewateringDetailContract.View>
        implements IPhysics48DewateringDetailContract.Presenter {

    /**
     * The lookup uses dataId, itemId and type from the pass bean. Nothing is returned, and setData
     * runs later in the callback.
     */
    @Override
    public void getBlockPhysicsDewateringByTypeAndDataId(CellPassBean bean) {
        // Cleared as the first step of onSuccess, before the code check, so a non-200 reply still
        // hides the indicator.
        getView().showLoading(true);
        // The pending call goes to the base presenter through addDisposable.
        addDisposable(
                CellApi.getBlockPhysicsDewateringByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The raw body is parsed against BlockPhysicsDewatering.class, the
                                // type setData receives.
                                ResponseData<BlockPhysicsDewatering> mData = new ResponseData<>(response.body(), BlockPhysicsDewatering.class);
                                // Only code 200 with a record reaches the view.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    BlockPhysicsDewatering data = mData.getData();
                                    getView().setData(data);
                                }
                            }
                        }
                )
        );
    }
}
