/*
 * Fetches the saponification block for one cell entry and passes it to the view if the server
 * answers with code 200 and a record.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSaponification;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics41SaponificationDetailContract;

public class Physics41SaponificationDetailPresenterImpl
        extends BasePresenterImpl<IPhysics41SaponificationDetailContract.View>
        implements IPhysics41SaponificationDetailContract.Presenter {

    /**
     * The lookup key is the pass bean's dataId, itemId and type. The view gets the record
     * asynchronously through setData.
     */
    @Override
    public void getBlockPhysicsSaponificationByTypeAndDataId(CellPassBean bean) {
        // Turned off as the first step of onSuccess, before parsing, so any reply that reaches the
        // callback ends the loading state.
        getView().showLoading(true);
        // Registered with the base presenter through addDisposable instead of being kept by this
        // class.
        addDisposable(
                CellApi.getBlockPhysicsSaponificationByTypeAndDataId(
                        bean.getDataId(),
                        bean.getItemId(),
                        bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // The reply body is parsed against BlockPhysicsSaponification, the
                                // type that setData receives.
                                ResponseData<BlockPhysicsSaponification> mData = new ResponseData<>(response.body(), BlockPhysicsSaponification.class);
                                // Code 200 is the only success test. A block not saved yet has no
                                // data and leaves the view as it is.
                                if (mData.getCode() == 200 && mData.getData() != null){
                                    BlockPhysicsSaponification data = mData.getData();
                                    getView().setData(data);
                                }
                            }
                        }
                )
        );
    }
}
