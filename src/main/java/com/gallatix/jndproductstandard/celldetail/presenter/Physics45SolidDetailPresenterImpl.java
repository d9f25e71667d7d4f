/*
 * Loads the solid block for one cell entry through its typed endpoint and shows it when the reply
 * is code 200 with a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSolid;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics45SolidDetailContract;

public class Physics45SolidDetailPresenterImpl
        extends BasePresenterImpl<IPhysics45SolidDetailContract.View>
        implements IPhysics45SolidDetailContract.Presenter {

    /**
     * Despite the generic name, this calls the solid-specific lookup keyed by dataId, itemId and
     * type rather than a URL from the pass bean.
     */
    @Override
    public void getData(CellPassBean bean) {
        // Turned off as the first step of onSuccess, before parsing, so a rejected reply still
        // ends the loading state.
        getView().showLoading(true);
        // The request is handed to the base presenter through addDisposable.
        addDisposable(
                CellApi.getBlockPhysicsSolidByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // Parsed against BlockPhysicsSolid.class, the type setData
                                // expects.
                                ResponseData<BlockPhysicsSolid> mData = new ResponseData<>(response.body(), BlockPhysicsSolid.class);
                                // Only code 200 with a record goes to the view.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    getView().setData(mData.getData());
                                }
                            }
                        }
                )
        );
    }
}
