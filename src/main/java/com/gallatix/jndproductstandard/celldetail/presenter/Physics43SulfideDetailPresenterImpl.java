/*
 * Retrieves the sulfide block for one cell entry and shows it when the server returns code 200
 * with a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSulfide;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics43SulfideDetailContract;

public class Physics43SulfideDetailPresenterImpl
        extends BasePresenterImpl<IPhysics43SulfideDetailContract.View>
        implements IPhysics43SulfideDetailContract.Presenter {

    /**
     * The block is chosen by the pass bean's dataId, itemId and type. The result reaches the view
     * only through the callback.
     */
    @Override
    public void getBlockPhysicsSulfideByTypeAndDataId(CellPassBean bean) {
        // Cleared first thing in onSuccess, before the reply is judged, so a non-200 answer still
        // stops the indicator.
        getView().showLoading(true);
        // The pending request is registered through addDisposable from the base presenter.
        addDisposable(
                CellApi.getBlockPhysicsSulfideByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // Wraps the raw reply text with BlockPhysicsSulfide.class so the
                                // code and record can be read.
                                ResponseData<BlockPhysicsSulfide> mData = new ResponseData<>(response.body(), BlockPhysicsSulfide.class);
                                // Only code 200 with a record reaches the view.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    BlockPhysicsSulfide data = mData.getData();
                                    getView().setData(data);
                                }
                            }
                        }
                )
        );
    }
}
