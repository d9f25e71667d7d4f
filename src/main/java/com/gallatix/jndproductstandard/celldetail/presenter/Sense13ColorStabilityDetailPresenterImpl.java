/*
 * Read-only presenter for the colour-stability sense detail screen: it fetches the record for the
 * given type and hands the parsed data to the view.
 */
package com.gallatix.jndproductstandard.celldetail.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.celldetail.contract.ISense13ColorStabilityDetailContract;

public class Sense13ColorStabilityDetailPresenterImpl extends BasePresenterImpl<ISense13ColorStabilityDetailContract.View> implements ISense13ColorStabilityDetailContract.Presenter{

    @Override
    public void getData(CellPassBean bean, int type) {
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockSenseColorStability> data = new ResponseData<>(response.body(), BlockSenseColorStability.class);
                // Success here means the response code is exactly 200, not isSuccess. The data is
                // passed to setData as parsed, even when it is null.
                if (data.getCode() == 200) {
                    getView().setData(data.getData());
                }
            }
        }));
    }
}
