/*
 * Requests the merged soluble-solid record for one cell and shows it in the view. Data id and type
 * come in as separate arguments, while only the item id is read from the bean. Loading goes on
 * before the call and off when a reply arrives.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics33SolublesolidDetailContract;

public class Physics33SolublesolidDetailPresenterImpl extends BasePresenterImpl<IPhysics33SolublesolidDetailContract.View> implements IPhysics33SolublesolidDetailContract.Presenter {
    @Override
    public void getBlockPhysicsSolublesolidByTypeAndDataId(String dataId, int type, CellPassBean cellPassBean) {
        getView().showLoading(true);
        // Arguments go as data id, item id, type; the bean's own data id and type are not used
        // here.
        addDisposable(CellApi.getBlockPhysicsSolublesolidByTypeAndDataId(dataId, cellPassBean.getItemId(), type,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Turned off before the check, so a reply with code 500 still hides the
                        // indicator.
                        getView().showLoading(false);
                        ResponseData<MergeBlockPhysicsSolublesolidOut> data = new ResponseData<>(response.body(), MergeBlockPhysicsSolublesolidOut.class);
                        // Only code 200 with data updates the view.
                        if (data.getCode() == 200 && data.getData() != null) {
                            getView().setData(data.getData());
                        }
                    }
                }));
    }
}
