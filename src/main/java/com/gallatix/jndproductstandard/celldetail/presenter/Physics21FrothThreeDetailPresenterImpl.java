/*
 * Fetches a BlockPhysicsFrothThree record for the cell described by a CellPassBean and hands it to
 * the view. getData turns the view's loading state on and sends the request through CellApi, keyed
 * by data id, item id and type. The success callback turns loading off, wraps the body as a
 * ResponseData of that class and calls setData.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics21FrothThreeDetailContract;

public class Physics21FrothThreeDetailPresenterImpl extends BasePresenterImpl<IPhysics21FrothThreeDetailContract.View>
        implements IPhysics21FrothThreeDetailContract.Presenter {
    @Override
    public void getData(CellPassBean mBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFrothThreeByTypeAndDataId(
                mBean.getDataId(),
                mBean.getItemId(),
                mBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> stringResponse) {
                        // Loading is cleared before the code check, so a reply with any code still
                        // ends the spinner.
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsFrothThree> response = new ResponseData<>(stringResponse
                                .body(), BlockPhysicsFrothThree.class);
                        // Other codes are dropped silently; with code 200 the data goes to setData
                        // without a null check.
                        if (response.getCode() == 200) {
                            getView().setData(response.getData());
                        }
                    }
                }
        ));
    }
}
