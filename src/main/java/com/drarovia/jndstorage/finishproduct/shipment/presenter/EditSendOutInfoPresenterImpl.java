/*
 * Prepares a shipment's detail rows for editing and saves them. setInfo keeps the list it is given
 * and adjusts every row. It then hands that same list instance to the view, so save reads whatever
 * state those row objects hold at that time. save runs checkData, which stops at the first bad row
 * and scrolls the view to it. Only if every row passes does it show loading and send the request;
 * on a 200 response it shows a message and goes back.
 */
package com.drarovia.jndstorage.finishproduct.shipment.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailByStorageDetailJoin;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailByStorageJoin;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IEditSendOutInfoContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EditSendOutInfoPresenterImpl extends BasePresenterImpl<IEditSendOutInfoContract.View> implements IEditSendOutInfoContract.Presenter {

    private long mId;
    private List<GetFinishedDeliveryDetailByIdOut> mList;

    @Override
    public void setInfo(List<GetFinishedDeliveryDetailByIdOut> list, long id) {
        mList = list;
        mId = id;
        // Presetting the outgoing quantity to the shipped quantity lets the equality check pass
        // without editing, and turning the "-" placeholder into an empty string makes checkData
        // demand a real remark.
        for (GetFinishedDeliveryDetailByIdOut bean : list) {
            bean.setOutQuantity(bean.getQuantity());
            if ("-".equals(bean.getRemark())) {
                bean.setRemark("");
            }
        }
        getView().setRecyclerList(list);
    }

    @Override
    public void save() {
        // A failed check returns before the loading indicator is shown.
        if (!checkData()) return;

        getView().showLoading(true);
        AddFinishedDeliverDetailByStorageJoin join = new AddFinishedDeliverDetailByStorageJoin();
        buildJoin(join);
        addDisposable(JndStorageApi.addFinishedDeliverDetailByStorage(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No target class is given, so only the response code is used.
                ResponseData<String> responseData = new ResponseData<String>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("保存成功");
                    getView().back();
                }
            }
        }));
    }

    private void buildJoin(AddFinishedDeliverDetailByStorageJoin join) {
        List<AddFinishedDeliverDetailByStorageDetailJoin> detailJoins = new ArrayList<>();
        // One detail entry per row, copying the storage id, the row id, the outgoing quantity and
        // the remark.
        for (GetFinishedDeliveryDetailByIdOut out : mList) {
            AddFinishedDeliverDetailByStorageDetailJoin detailJoin = new AddFinishedDeliverDetailByStorageDetailJoin();
            detailJoin.setFinishedStorageId(out.getFinishedStorageId());
            detailJoin.setId(out.getId());
            detailJoin.setQuantity(out.getOutQuantity());
            detailJoin.setRemark(out.getRemark());
            detailJoins.add(detailJoin);
        }
    }

    private boolean checkData() {
        // Each row is checked in order for a null outgoing quantity, then a quantity mismatch,
        // then an empty remark. For example, a row with quantity 10 and outgoing quantity 8 fails
        // with the mismatch message and is scrolled into view.
        for (int i = 0; i < mList.size(); i++) {
            GetFinishedDeliveryDetailByIdOut out = mList.get(i);
            Integer outQuantity = out.getOutQuantity();
            Integer quantity = out.getQuantity();
            if (outQuantity == null) {
                getView().showMessage("出库数量不能为空");
                getView().scrollToPosition(i);
                return false;
            }
            // Integer.equals compares values, and a null shipped quantity never matches, so such a
            // row also fails here.
            if (!outQuantity.equals(quantity)) {
                getView().showMessage("出库数量必须和发货数量一致");
                getView().scrollToPosition(i);
                return false;
            }
            if (TextUtils.isEmpty(out.getRemark())) {
                getView().showMessage("备注不能为空");
                getView().scrollToPosition(i);
                return false;
            }
        }
        return true;
    }

}
