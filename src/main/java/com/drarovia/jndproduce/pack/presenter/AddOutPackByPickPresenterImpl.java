/*
 * Creates a packing-material pick record for an order. The user enters how many order units to
 * pack, and getDetail asks the storage service for the matching material lines. The user then
 * adjusts the quantity on each line, and after a signature onSignatureSuccess posts the record and
 * opens its detail screen. Order identifiers come through the constructor and do not change, while
 * mData and mList hold the last successful detail response and its lines. A detail fetch must
 * succeed before checkRecyclerData passes or buildJoin runs, since buildJoin reads mData.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.pack.out.GetOutPackReceiveDetailByOrderIdAndQuantityOut;
import com.drarovia.api.produce.pack.out.GetPackReceiveDetailEntityOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackReceiveDetailJoin;
import com.drarovia.api.storage.in.AddPackReceiveJoin;
import com.drarovia.api.storage.out.AddPackReceiveOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddOutPackByPickContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddOutPackByPickPresenterImpl extends BasePresenterImpl<IAddOutPackByPickContract.View> implements IAddOutPackByPickContract.Presenter {
    /**
     * Taken from the constructor's orderId; it is used for the detail lookup and sent as dataId,
     * while mId is sent as orderId.
     */
    private final long mOrderPackingId;
    private final long mId;
    private final String mOrName;
    private final String mOrderCode;
    private final String mOrderName;
    private final long mOrId;
    private ResponseData<GetOutPackReceiveDetailByOrderIdAndQuantityOut> mData;
    private List<GetPackReceiveDetailEntityOut> mList;

    public AddOutPackByPickPresenterImpl(long orderId, long id, String organizationName, long organizationId, String orderCode, String orderName) {
        mOrderPackingId = orderId;
        mId = id;
        mOrName = organizationName;
        mOrderCode = orderCode;
        mOrderName = orderName;
        mOrId=organizationId;
    }

    @Override
    public boolean checkData(String text) {
        if (TextUtils.isEmpty(text)) {
            AddOutPackByPickPresenterImpl.this.getView().showErrorHint("需包装订单数量不能为空");
            return false;
        }
        // new BigDecimal throws NumberFormatException on non-numeric text. compareTo counts "0.00"
        // as zero, and negative values pass this check.
        BigDecimal a = new BigDecimal(text);
        BigDecimal b = new BigDecimal("0");
        if (a.compareTo(b) == 0) {
            AddOutPackByPickPresenterImpl.this.getView().showErrorHint("需包装订单数量不能为0");
            return false;
        }
        return true;
    }

    @Override
    public void createPickDetail(String text) {
        // The count is truncated to a whole number, so "1.5", which checkData accepts, gives 1.
        int count = new BigDecimal(text).intValue();
        getDetail(mOrderPackingId, count);
    }

    @Override
    public boolean checkRecyclerData(String text) {
        if (!checkData(text)) {
            return false;
        }

        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("请先生成领料明细");
            return false;
        }

        // The first line whose quantity is null or zero stops the check and scrolls the list to
        // it.
        for (int i = 0; i < mList.size(); i++) {
            GetPackReceiveDetailEntityOut out = mList.get(i);
            Integer current = out.getCurQuantity();
            Integer other = out.getResidueQuantity();

            if (current == null) {
                getView().showMessage("领料数量不能为空");
                getView().scrollToPosition(i);
                return false;
            }

            if (current == 0) {
                getView().showMessage("领料数量不能为0");
                getView().scrollToPosition(i);
                return false;
            }

        }
        return true;
    }

    @Override
    public void jumpProductOutPackDetail(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("package_id", id);
        AddOutPackByPickPresenterImpl.this.getView().jumpProductOutPackDetail(bundle);
    }

    @Override
    public void jumpPackageDetail(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        AddOutPackByPickPresenterImpl.this.getView().jumpPackageDetail(bundle);
    }

    @Override
    public void removeItem(int position, Long removeId) {
        // Lines are matched by id, and every line with an equal id is removed.
        for (int i = 0; i < mList.size(); i++) {
            GetPackReceiveDetailEntityOut data = mList.get(i);
            if (data.getId().compareTo(removeId) == 0) {
                mList.remove(i);
            }
        }
        getView().setRecyclerList(mList);
    }


    @Override
    public void getDetail(long orderId, int quantity) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getOutPackReceiveDetailByOrderIdAndQuantity(orderId, quantity, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetOutPackReceiveDetailByOrderIdAndQuantityOut> data = new ResponseData<>(response.body(), GetOutPackReceiveDetailByOrderIdAndQuantityOut.class);
                // Other responses keep the previous mData and mList.
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data;
                    GetOutPackReceiveDetailByOrderIdAndQuantityOut out = data.getData();
                    mList = out.getPackReceiveDetails();
                    handleRecyclerList(mList, quantity);
                }
            }
        }));
    }

    private void handleRecyclerList(List<GetPackReceiveDetailEntityOut> list, int packCount) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setRecyclerList(null);
            return;
        }

        for (GetPackReceiveDetailEntityOut out : list) {
            Integer need = out.getNeedQuantity();

            // A line without a need gets no quantity, which checkRecyclerData later rejects.
            if (need == null) {
                out.setCurQuantity(null);
                continue;
            }

            // Default to the needed quantity, capped at the maximum receivable
            Integer max = out.getMaxReceiveQuantity();
            int current;
            // Need 8 with a maximum of 5 gives 5; need 3 with a maximum of 5 gives 3.
            if (max < need) {
                current = max;
            } else {
                current = need;
            }
            out.setCurQuantity(current);
        }
        getView().setRecyclerList(list);
    }

    @Override
    public void onSignatureSuccess(String url) {
        getView().startProgress(true);
        AddPackReceiveJoin join = new AddPackReceiveJoin();
        buildJoin(join);
        join.setSignatureImg(url);
        // The same fixed packType and type values go with every record posted from this screen.
        join.setPackType(1);
        join.setType(0);
        addDisposable(JndStorageApi.addPackReceive(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddPackReceiveOut> data = new ResponseData<>(response.body(), AddPackReceiveOut.class);
                // The new record's id is handed to the detail screen under the "id" key.
                if (data.getCode() == 200 && data.getData() != null) {
                    getView().showMessage("签名成功");
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getData().getId());
                    getView().jumpPackReceiveDetail(bundle);
                }
            }
        }));
    }

    private void buildJoin(AddPackReceiveJoin join) {
        join.setDepartment(mOrName);
        join.setOrderCode(mOrderCode);
        join.setDataId(mOrderPackingId);
        join.setOrderId(mId);
        join.setOrganizationId(mOrId);
        join.setOrderName(mOrderName);

        List<AddPackReceiveDetailJoin> list = new ArrayList<>();

        // Lines come from the stored response in mData, so a detail fetch must have succeeded
        // first.
        List<GetPackReceiveDetailEntityOut> packReceiveDetails = mData.getData().getPackReceiveDetails();
        for (int i = 0; i < packReceiveDetails.size(); i++) {
            GetPackReceiveDetailEntityOut in = packReceiveDetails.get(i);

            AddPackReceiveDetailJoin out = new AddPackReceiveDetailJoin();
            out.setAssortType(in.getAssortType());
            out.setBasicPackCode(in.getBasicPackCode());
            out.setBasicPackId(in.getBasicPackId());
            out.setBasicPackName(in.getBasicPackName());
            // The quantity sent as needQuantity is the line's current, user-adjusted amount rather
            // than its original need.
            out.setNeedQuantity(in.getCurQuantity());
            out.setPacktypeId(in.getPacktypeId());
            out.setPacktypeName(in.getPacktypeName());
            out.setSpecification(in.getSpecification());
            out.setUnit(in.getUnit());
            out.setUnitName(in.getUnitName());
            out.setBasicPackType(in.getBasicPackType());

            list.add(out);

        }

        join.setPackReceiveDetailJoins(list);
    }
}
