/*
 * Fetches the CaTwo record of one cell for display. Loading is switched on, then a request keyed
 * by the bean's data id, item id and type is registered with addDisposable. Its success callback
 * switches loading off, parses the body and forwards a record that passes the code check.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaTwo;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics37CaTwoDetailContract;

public class Physics37CaTwoDetailPresenter extends BasePresenterImpl<IPhysics37CaTwoDetailContract.View> implements IPhysics37CaTwoDetailContract.Presenter {
    @Override
    public void getBlockPhysicsCaTwoByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsCaTwoByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before the check, so a reply with code 500 hides loading and
                        // changes nothing else.
                        getView().showLoading(false);
                        // Parsed into a local reply typed as BlockPhysicsCaTwo; nothing is kept on
                        // the presenter.
                        ResponseData<BlockPhysicsCaTwo> data = new ResponseData<>(response.body(), BlockPhysicsCaTwo.class);
                        // Any code other than 200, or a reply without a record (a block not saved
                        // yet), leaves the view unchanged.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
