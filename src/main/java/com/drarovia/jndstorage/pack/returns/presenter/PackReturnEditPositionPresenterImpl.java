/*
 * Lists the detail rows of a pack return so their storage locations can be viewed, deleted or
 * added. getPackReturnDetailByPackReturnId remembers the id in mId, and delPackWarehouseById
 * reuses it to reload after a successful delete, so a load must run before any delete. delete only
 * asks the view for a confirmation dialog; the request itself is sent by delPackWarehouseById.
 */
package com.drarovia.jndstorage.pack.returns.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackReturnDetailByPackReturnIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnEditPositionContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PackReturnEditPositionPresenterImpl extends BasePresenterImpl<IPackReturnEditPositionContract.View> implements IPackReturnEditPositionContract.Presenter {
    /**
     * Return id of the last load; null until getPackReturnDetailByPackReturnId has run.
     */
    private Long mId;
    @Override
    public void getPackReturnDetailByPackReturnId(Long id) {
        this.mId = id;
        getView().startProgress(true);
        addDisposable(JndStorageApi.getPackReturnDetailByPackReturnId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackReturnDetailByPackReturnIdOut> responseData = new ResponseData<>(response.body(), GetPackReturnDetailByPackReturnIdOut.class);
                if(responseData.getCode() == 200 && responseData.getData()!=null){
                    GetPackReturnDetailByPackReturnIdOut out = responseData.getData();
                    // If the response has no details, setList is not called and the view keeps its
                    // previous rows.
                    if(!ListUtils.isNullOrEmpty(out.getPackReturnDetails())){
                        getView().setList(out.getPackReturnDetails());
                    }
                }
            }
        }));
    }

    @Override
    public void delete(Long detailId, Long locationId) {
        getView().showDeleteDialog(detailId,locationId);
    }

    @Override
    public void delPackWarehouseById(Long detailId, Long locationId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPackStorageDetailLocationById(detailId, locationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<?> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // On 200 the whole detail list is fetched again with the stored id; any other
                    // code leaves the list unchanged.
                    getPackReturnDetailByPackReturnId(mId);
                }
            }
        }));
    }

    @Override
    public void jumpPackAddPosition(Long id,Long basicPackId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id",id);
        bundle.putLong("basic_pack_id",basicPackId);
        getView().jumpPackAddPosition(bundle);
    }
}
