/*
 * Presenter that fetches the print data for one return by id and hands it to the view as label
 * content. It shows the loading state for the request and clears it in the success callback. The
 * data is passed on only when the response code is 200; any other code leaves the view's label
 * unchanged.
 */
package com.drarovia.jndstorage.plantraw.returns.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PlantrawReturnLabelPresenterImpl extends BasePresenterImpl<IPlantrawReturnLabelContract.View> implements IPlantrawReturnLabelContract.Presenter {

    @Override
    public void getPlantrawReturnPrintDataById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawReturnPrintDataById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawDetailPrint> responseData = new ResponseData<>(response.body(), PlantrawDetailPrint.class);
                if (responseData.getCode() == 200) {
                    getView().setLabelInfo(responseData.getData());
                }
            }
        }));
    }
}
