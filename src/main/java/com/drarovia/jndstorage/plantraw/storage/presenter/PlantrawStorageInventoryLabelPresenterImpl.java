/*
 * Fetches label print data for one plantraw storage detail and hands it to the view. The view's
 * loading indicator is turned on, the API call is tracked through addDisposable, and on a response
 * code of 200 the parsed PlantrawDetailPrint goes to setLabelInfo.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageInventoryLabelContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PlantrawStorageInventoryLabelPresenterImpl extends BasePresenterImpl<IPlantrawStorageInventoryLabelContract.View> implements IPlantrawStorageInventoryLabelContract.Presenter {





    @Override
    public void getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parses the body as PlantrawDetailPrint. Any other code leaves the label unset,
                // with loading already cleared.
                ResponseData<PlantrawDetailPrint> responseData = new ResponseData(response.body(), PlantrawDetailPrint.class);
                if (responseData.getCode() == 200) {
                    getView().setLabelInfo(responseData.getData());
                }
            }
        }));
    }
}
