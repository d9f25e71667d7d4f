/*
 * Lists the storage locations attached to a return's detail lines, removes a location after the
 * view confirms, and opens the add-location screen. getHalfReturnDetailByHalfReturnId stores the
 * return id, and its response supplies the order and production organization ids.
 * delHalfWarehouseById reloads using the stored return id. jumpHalfAddPosition copies the stored
 * ids into its bundle, so until a load succeeds, the two ids it reads from the response are still
 * 0.
 */
package com.drarovia.jndstorage.half.returns.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReturnHalfStorageDetailLocationByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnEditPositionContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class HalfReturnEditPositionPresenterImpl extends BasePresenterImpl<IHalfReturnEditPositionContract.View> implements IHalfReturnEditPositionContract.Presenter {

    /**
     * The return id, order id and production organization id used by later reloads and by the
     * add-position bundle.
     */
    private long mId;
    private long mOrderId;
    private long mOrganizationId;

    @Override
    public void getHalfReturnDetailByHalfReturnId(Long halfReturnId) {
        // Stored before the request is sent, so a later reload after a delete reuses this id even
        // if this particular load fails.
        mId = halfReturnId;
        getView().startProgress(true);
        addDisposable(JndStorageApi.getHalfReturnDetailByHalfReturnId(halfReturnId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetHalfReturnHalfStorageDetailLocationByIdOut> responseData = new ResponseData<>(response.body(), GetHalfReturnHalfStorageDetailLocationByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetHalfReturnHalfStorageDetailLocationByIdOut getHalfReturnHalfStorageDetailLocationByIdOut = responseData.getData();

                    mOrderId = getHalfReturnHalfStorageDetailLocationByIdOut.getOrderId();
                    mOrganizationId = getHalfReturnHalfStorageDetailLocationByIdOut.getProductionOrganizationId();

                    // setList is called only for a non-empty list. When the list is empty, the
                    // view keeps its current rows.
                    if (!ListUtils.isNullOrEmpty(getHalfReturnHalfStorageDetailLocationByIdOut.getGetHalfReturnDetailByIdOuts())) {
                        getView().setList(getHalfReturnHalfStorageDetailLocationByIdOut.getGetHalfReturnDetailByIdOuts());
                    }
                }
            }
        }));
    }

    @Override
    public void delete(Long detailId, Long locationId) {
        // Only asks the view to show a confirmation dialog. No server call happens here.
        getView().showDeleteDialog(detailId, locationId);
    }

    @Override
    public void delHalfWarehouseById(Long detailId, Long locationId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delHalfStorageDetailLocationById(detailId, locationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // On success, reloads the whole return so the list reflects the removed
                    // location.
                    getHalfReturnDetailByHalfReturnId(mId);
                }
            }
        }));
    }

    @Override
    public void jumpHalfAddPosition(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("organization_id", mOrganizationId);
        getView().jumpHalfAddPosition(bundle);
    }

}
