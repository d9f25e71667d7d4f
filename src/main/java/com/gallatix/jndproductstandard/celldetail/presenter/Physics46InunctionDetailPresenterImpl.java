/*
 * Loads the inunction block of one cell entry from a URL supplied in the pass bean, and shows it
 * when the reply is code 200 with a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsInunction;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics46InunctionDetailContract;

public class Physics46InunctionDetailPresenterImpl
        extends BasePresenterImpl<IPhysics46InunctionDetailContract.View>
        implements IPhysics46InunctionDetailContract.Presenter {

    /**
     * Uses the generic getHalfCellDetail endpoint, so the pass bean's getUrl picks the server
     * route and the ids pick the record.
     */
    @Override
    public void getData(CellPassBean bean) {
        // Cleared at the start of onSuccess, ahead of the code check, so any reply that arrives
        // stops the indicator.
        getView().showLoading(true);
        // Arguments run URL, itemId, type, dataId, the parameter order getHalfCellDetail is called
        // with in the dry and colour presenters too.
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
                                // The class given here decides the type of record that reaches
                                // setData.
                                ResponseData<BlockPhysicsInunction> mData = new ResponseData<>(response.body(), BlockPhysicsInunction.class);
                                // Any code other than 200, or a reply without a record, is dropped silently.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    getView().setData(mData.getData());
                                }
                            }
                        }
                )
        );
    }
}
