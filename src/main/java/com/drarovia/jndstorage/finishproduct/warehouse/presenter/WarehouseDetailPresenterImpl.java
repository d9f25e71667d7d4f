/*
 * Drives a read-only warehouse detail screen. getDetail loads the warehouse by id and shows its
 * name, remark, status text and zone list, plus a button state taken from getUsed; deleteWarehouse
 * removes that warehouse. getDetail must be called first, because deleteWarehouse uses the id that
 * getDetail stores in mId.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.out.GetFinishedWarehouseByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IWarehouseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class WarehouseDetailPresenterImpl extends BasePresenterImpl<IWarehouseDetailContract.View>
        implements IWarehouseDetailContract.Presenter {

    /**
     * Set by getDetail and stays 0 until then.
     */
    private long mId;
    private ResponseData<GetFinishedWarehouseByIdOut> mData;

    @Override
    public void deleteWarehouse() {
        getView().showLoading(true);
        // Deletes by the stored mId; loading is hidden on any reply.
        addDisposable(JndStorageApi.delFinishedWarehouseById(mId,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData =
                        new ResponseData(response.body(), null);
                // On code 200 it posts FragmentResult 2512, shows the message and leaves the
                // screen via back; any other code only hides the loading.
                if (responseData.getCode() == 200){
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showMessage("删除仓库成功");
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void getDetail(long id) {
        // Stored before the request, so a delete issued after this call targets this id even if
        // the reply has not arrived.
        mId = id;
        getView().showLoading(true);
        addDisposable(
                JndStorageApi.getFinishedWarehouseById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(),
                                GetFinishedWarehouseByIdOut.class);
                        if (responseData.getCode() == 200) {
                            mData = responseData;
                            GetFinishedWarehouseByIdOut out = mData.getData();
                            if (out != null){
                                // init runs before getStatusStr is read, as on the editing
                                // screen's reload path.
                                out.init();
                                getView().showDetail(out.getName(),out.getRemark(),out.getStatusStr());
                                getView().setRecyclerList(mData.getData().getFinishedWarehouseAreas());
                                // getUsed from the reply decides the button state passed to the
                                // view.
                                getView().showButton(mData.getData().getUsed());
                            }
                        }
                    }
                }));
    }
}
