/*
 * Retrieves the BarbaloinTwo record for one cell and passes it to the view. Loading is shown, then
 * a request keyed by the bean's data id, item id and type is handed to addDisposable. The success
 * callback hides loading, parses the body and forwards a record only when the code is 200.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics39BarbaloinTwoDetailContract;

public class Physics39BarbaloinTwoDetailPresenterImpl extends BasePresenterImpl<IPhysics39BarbaloinTwoDetailContract.View> implements IPhysics39BarbaloinTwoDetailContract.Presenter {
    @Override
    public void getBlockPhysicsBarbaloinTwoByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsBarbaloinTwoByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before any check, so a success reply with null data ends with
                        // loading off and the view unchanged.
                        getView().showLoading(false);
                        // Parsed into a local BlockPhysicsBarbaloinTwo reply; nothing is stored on
                        // the presenter.
                        ResponseData<BlockPhysicsBarbaloinTwo> data = new ResponseData<>(response.body(), BlockPhysicsBarbaloinTwo.class);
                        // Only code 200 with a record reaches the view; a block not saved yet has
                        // none.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
