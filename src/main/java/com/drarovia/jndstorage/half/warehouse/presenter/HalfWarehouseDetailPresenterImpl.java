/*
 * Backs the read-only detail screen of a half warehouse. A load by id sends the view a text line
 * for each basic field, the partition list and the used flag for its buttons. A delete shows a
 * message, posts FragmentResult(799) on EventBus and tells the caller through a callback. The
 * presenter keeps no state between calls.
 */
package com.drarovia.jndstorage.half.warehouse.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfWarehouseByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IHalfWarehouseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class HalfWarehouseDetailPresenterImpl extends BasePresenterImpl<IHalfWarehouseDetailContract.View> implements IHalfWarehouseDetailContract.Presenter {

    /**
     * 查找仓库
     *
     * @param warehouseId 仓库id
     */
    @Override
    public void getHalfWarehouseById(Long warehouseId) {
        getView().showLoading(true);

        addDisposable(JndStorageApi.getHalfWarehouseById(warehouseId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetHalfWarehouseByIdOut> data = new ResponseData(response.body(), GetHalfWarehouseByIdOut.class);

                // On a non-200 code or null data, nothing is pushed to the view apart from hiding
                // the loading indicator.
                if (data.getCode() == 200 && data.getData() != null) {
                    // 基本信息内容
                    setBacisInfo(data.getData());
                    // 显示分区详情
                    getView().setPartitionDetail(data.getData().getHalfWarehouseAreas());
                    // 显示操作 操作按钮
                    getView().showButton(data.getData().getUsed());
                }
            }
        }));
    }

    /**
     * 删除半成品仓库
     *
     * @param warehouseId 仓库id
     * @param callBack    删除仓库后 仓库列表实时刷新
     */
    @Override
    public void delHalfWarehouseById(Long warehouseId, final Action0<Boolean> callBack) {
        getView().showLoading(true);

        addDisposable(JndStorageApi.delHalfWarehouseById(warehouseId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);

                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    // 通知
                    EventBus.getDefault().post(new FragmentResult(799));
                    // The caller hears true only on code 200, after the same 799 event the add and
                    // edit presenter posts.
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 显示基本信息
     *
     * @param bean
     */
    private void setBacisInfo(GetHalfWarehouseByIdOut bean) {
        // getStatus returns a boxed value, so the null check avoids an unboxing exception. Status
        // 1 gives "正常", while 0, 2 or null give "不正常".
        String status = bean.getStatus() != null && bean.getStatus() == 1 ? "正常" : "不正常";

        getView().setBacisInfo(bean.getOrganizationName(), bean.getName(), status, bean.getRemark());
    }
}
