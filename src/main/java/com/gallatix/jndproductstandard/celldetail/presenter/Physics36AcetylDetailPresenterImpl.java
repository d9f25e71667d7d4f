/*
 * Shows the acetyl record of one cell. The request is keyed by the bean's data id, item id and
 * type and registered through addDisposable. Loading is shown before it and hidden when a success
 * reply arrives, before that reply is checked.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAcetyl;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics36AcetylDetailContract;

public class Physics36AcetylDetailPresenterImpl extends BasePresenterImpl<IPhysics36AcetylDetailContract.View> implements IPhysics36AcetylDetailContract.Presenter {
    @Override
    public void getBlockPhysicsAcetylByTypeAndDataId(CellPassBean cellPassBean) {
        getView().showLoading(true);
        // Unlike getHalfCellDetail, this call takes no url from the bean.
        addDisposable(CellApi.getBlockPhysicsAcetylByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // Worked case: code 200 with a record calls setData once; code 200 with
                        // null data only hides loading.
                        ResponseData<BlockPhysicsAcetyl> data = new ResponseData<>(response.body(), BlockPhysicsAcetyl.class);
                        // Any code other than 200, or a reply without a record (a block not saved
                        // yet), leaves the view unchanged.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
