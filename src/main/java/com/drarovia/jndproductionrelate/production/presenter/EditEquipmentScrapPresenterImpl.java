/*
 * Submits an equipment scrap task built by the caller. The reply is parsed as an EquipmentScrap;
 * on code 200 the presenter shows the localized scrap-success text and hands the new scrap id to
 * onEquipmentScrapScceed, which is the only way the result reaches the screen.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.in.PublishEquipmentScrapTaskJoin;
import com.drarovia.api.productionrelate.out.EquipmentScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEditEquipmentScrapContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class EditEquipmentScrapPresenterImpl extends BasePresenterImpl<IEditEquipmentScrapContract.View> implements IEditEquipmentScrapContract.Presenter {
    @Override
    public void publishEquipmentScrapTask(PublishEquipmentScrapTaskJoin scrapTaskJoin) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.publishEquipmentScrapTask(scrapTaskJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The indicator is cleared before the code is checked, so it is hidden for any
                // successful HTTP reply, including non-200 codes.
                getView().showLoading(false);
                ResponseData<EquipmentScrap> data = new ResponseData<>(response.body(), EquipmentScrap.class);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.productionrelate_scrap_success));
                    getView().onEquipmentScrapScceed(data.getData().getId());
                }
            }
        }));
    }
}
