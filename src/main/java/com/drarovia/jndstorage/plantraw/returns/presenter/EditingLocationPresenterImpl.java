/*
 * Presenter that loads the detail lines of one return and deletes storage detail locations. It
 * reloads the lines after each successful delete. The return id from the last load is kept so that
 * this reload fetches the same return.
 */
package com.drarovia.jndstorage.plantraw.returns.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawReturnDetailListBen;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IEditingLocationContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class EditingLocationPresenterImpl extends BasePresenterImpl<IEditingLocationContract.View> implements IEditingLocationContract.Presenter {

    /**
     * Set on every load call, before the response arrives. It is null until the first load, and in
     * that case the reload after a delete passes null.
     */
    private Long plantrawReturnId;

    @Override
    public void getPlantrawReturnDetailByPlantrawReturnId(Long plantrawReturnId) {
        this.plantrawReturnId = plantrawReturnId;
        getView().showLoading(true);
        // On a 200 response the return's detail list goes to the view; any other code changes
        // nothing.
        addDisposable(JndStorageApi.getPlantrawReturnDetailByPlantrawReturnId(plantrawReturnId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReturnDetailListBen> responseData = new ResponseData<>(response.body(), PlantrawReturnDetailListBen.class);
                if (responseData.getCode() == 200) {
                    getView().setRecyclerReturnDetailMaterial(responseData.getData().getPlantrawReturnDetails());
                }
            }
        }));
    }

    @Override
    public void delPlantrawStorageDetailLocationById(Long id, Long plantrawStorageId, Action0<Boolean> action0) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPlantrawStorageDetailLocationById(id, plantrawStorageId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    // 刷新信息
                    getPlantrawReturnDetailByPlantrawReturnId(plantrawReturnId);
                }
            }
        }));
    }
}
