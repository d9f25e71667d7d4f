/*
 * Builds a packaging receive request for a filling record and submits it after signature.
 * getOrderProductionFillingById loads the filling order and copies its order and department fields
 * into the request header. setData loads the candidate packaging rows and prefills each quantity
 * from its needed and maximum amounts. The view then edits quantities through setText and removes
 * rows via removeItem and delPackReceiveDetailById. checkData must pass before signatureSuccess
 * turns each remaining row into a detail entry and posts the request. mList is the one row list
 * used by all these steps and given to the view.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.AddPackType;
import com.drarovia.api.annotate.produce.ReceiveType;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetOrderProductionFillingByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackReceiveDetailJoin;
import com.drarovia.api.storage.in.AddPackReceiveJoin;
import com.drarovia.api.storage.out.AddPackReceiveOut;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut;
import com.drarovia.api.storage.out.GetInnerPackReceiveDetailByOrderIdAndProductIdsOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IEditReceiveDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EditReceiveDetailPresenterImpl extends BasePresenterImpl<IEditReceiveDetailContract.View> implements IEditReceiveDetailContract.Presenter {
    /**
     * Request header, filled by setJoinInfo and completed with the signature and details in
     * signatureSuccess.
     */
    private final AddPackReceiveJoin mJoin = new AddPackReceiveJoin();
    /**
     * Filling record id, saved before the fetch and later written as the request's data id.
     */
    private long mId;
    /**
     * Editable rows; replaced on each setData call and passed to the view as the same instance.
     */
    private List<GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut> mList;

    /**
     * The id is stored first so setJoinInfo can use it when the reply arrives; on a non-200 reply
     * or null data the header stays unfilled.
     */
    @Override
    public void getOrderProductionFillingById(Long id) {
        mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getOrderProductionFillingById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetOrderProductionFillingByIdOut> responseData = new ResponseData<>(response.body(), GetOrderProductionFillingByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetOrderProductionFillingByIdOut out = responseData.getData();
                    setJoinInfo(out);
                }
            }
        }));
    }

    /**
     * Receive type NORMAL and pack type FILLING are fixed; the other fields are copied from the
     * loaded filling order.
     */
    private void setJoinInfo(GetOrderProductionFillingByIdOut out) {
        mJoin.setDataId(mId);
        mJoin.setOrderId(out.getOrderId());
        mJoin.setOrderCode(out.getOrderCode());
        mJoin.setOrderName(out.getOrderName());
        mJoin.setType(ReceiveType.NORMAL.status);
        mJoin.setPackType(AddPackType.FILLING.status);
        mJoin.setDepartment(out.getOrganizationName());
        mJoin.setOrganizationId(out.getOrganizationId());
    }

    @Override
    public Boolean checkData() {
        // 判断数量是否为空或为0
        for (int i = 0; i < mList.size(); i++) {
            // Needs setData to have run first. A row fails when its text is empty or its quantity
            // is 0; remindInput gets the first failing index and the rows after it are not
            // checked.
            if (TextUtils.isEmpty(mList.get(i).getQuantityStr()) || mList.get(i).getQuantity() == 0) {
                getView().remindInput(i);
                return false;
            }
        }
        return true;
    }

    @Override
    public View.OnClickListener clickTotalNeed(Long id) {
        // The returned listener captures id, so each click opens the package detail for that id
        // under key "id".
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            getView().jumpPackageDetail(bundle);
        };
    }

    @Override
    public View.OnClickListener clickBasicCode(Long id) {
        // Same pattern, but the id goes under "basic_pack_id" and opens the pack storage detail.
        return v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("basic_pack_id", id);
            getView().jumpPackStorageDetail(bundle);
        };
    }

    @Override
    public void removeItem(Integer position) {
        // Removes nothing here: it asks the view to confirm using the row's server id, and the
        // removal happens in delPackReceiveDetailById.
        getView().remindDelete(mList.get(position).getId());
    }

    @Override
    public void signatureSuccess(String signature) {
        mJoin.setSignatureImg(signature);

        // One detail entry per remaining row, in list order; needQuantity takes the quantity the
        // user entered or setData prefilled, not the row's own needQuantity.
        List<AddPackReceiveDetailJoin> list = new ArrayList<>();
        for (GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut out : mList) {
            AddPackReceiveDetailJoin join = new AddPackReceiveDetailJoin();
            join.setAssortType(out.getAssortType());
            join.setBasicPackId(out.getBasicPackId());
            join.setBasicPackCode(out.getBasicPackCode());
            join.setBasicPackType(out.getBasicPackType());
            join.setBasicPackName(out.getBasicPackName());
            join.setPacktypeId(out.getPacktypeId());
            join.setPacktypeName(out.getPacktypeName());
            join.setNeedQuantity(out.getQuantity());
            join.setSpecification(out.getSpecification());
            join.setUnit(out.getUnit());
            join.setUnitName(out.getUnitName());
            list.add(join);
        }
        mJoin.setPackReceiveDetailJoins(list);

        getView().startProgress(true);
        // On a 200 reply with data, opens the new receive record by the id returned.
        addDisposable(JndStorageApi.addPackReceive(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddPackReceiveOut> responseData = new ResponseData<>(response.body(), AddPackReceiveOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    AddPackReceiveOut data = responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getId());
                    getView().jumpPackReceiveDetail(bundle);
                }
            }
        }));
    }

    @Override
    public void setData(GetInnerPackReceiveDetailByOrderIdAndProductIdsOut out) {
        // With no rows both the view and mList are cleared.
        if (out == null || ListUtils.isNullOrEmpty(out.getPackReceiveDetails())) {
            mList = new ArrayList<>();
            getView().setList(null);
            return;
        }
        mList = out.getPackReceiveDetails();
        // Prefill rule: take needQuantity if it is positive, cap it at maxReceiveQuantity when
        // that is positive, and write it only if the result is positive. For example, need 50 with
        // max 30 gives 30, and need 50 with max null or 0 gives 50. A need of 0 or null leaves the
        // row's existing quantity untouched.
        for (GetInnerPackReceiveDetailByOrderIdAndProductIdsEntityOut data : mList) {
            int requestNum = 0;
            int nonNum = 0;
            if (data.getNeedQuantity() != null && data.getNeedQuantity() > 0) {
                requestNum = data.getNeedQuantity();
            }
            if (data.getMaxReceiveQuantity() != null && data.getMaxReceiveQuantity() > 0) {
                nonNum = data.getMaxReceiveQuantity();
            }

            if (requestNum > nonNum && nonNum != 0) {
                requestNum = nonNum;
            }

            if (requestNum > 0) {
                data.setQuantity(requestNum);
                data.setQuantityStr(String.valueOf(requestNum));
            }
        }
        getView().setList(mList);
    }

    @Override
    public void setText(Integer position, String num) {
        // Positions past the end are ignored. The raw text is always stored, but it is parsed only
        // when non-empty, so clearing a field keeps the old quantity while checkData still flags
        // the empty text.
        if (position < mList.size()) {
            mList.get(position).setQuantityStr(num);
            if (!TextUtils.isEmpty(num)) {
                mList.get(position).setQuantity(Integer.valueOf(num));
            }
        }
    }

    @Override
    public void delPackReceiveDetailById(Long detailId) {
        int removePosition = -1;
        // The loop does not stop at a match, so if several rows share the id, the last one is
        // removed; with no match, the list and the view are left unchanged.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(detailId)) {
                removePosition = i;
            }
        }
        if (removePosition != -1) {
            mList.remove(removePosition);
            getView().setList(mList);
        }
    }
}
