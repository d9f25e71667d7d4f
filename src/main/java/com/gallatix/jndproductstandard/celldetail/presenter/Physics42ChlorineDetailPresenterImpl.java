/*
 * Loads the chlorine block of one cell entry and forwards it to the view when the reply has code
 * 200 and a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChlorine;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics42ChlorineDetailContract;

public class Physics42ChlorineDetailPresenterImpl
        extends BasePresenterImpl<IPhysics42ChlorineDetailContract.View>
        implements IPhysics42ChlorineDetailContract.Presenter {

    /**
     * dataId, itemId and type from the pass bean select the block. The view is updated later from
     * the callback, and nothing is returned.
     */
    @Override
    public void getBlockPhysicsChlorineByTypeAndDataId(CellPassBean bean) {
        // The loading state ends at the start of onSuccess, before the code check, so a rejected
        // reply still hides it.
        getView().showLoading(true);
        // The call is passed to the base presenter's addDisposable.
        addDisposable(
                CellApi.getBlockPhysicsChlorineByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The record class given here fixes the type that reaches setData.
                                ResponseData<BlockPhysicsChlorine> mData = new ResponseData<>(response.body(), BlockPhysicsChlorine.class);
                                // A reply with any code other than 200, or without a record, is
                                // ignored, leaving the screen as it was.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    BlockPhysicsChlorine data = mData.getData();
                                    getView().setData(data);
                                }
                            }
                        }
                )
        );
    }
}
