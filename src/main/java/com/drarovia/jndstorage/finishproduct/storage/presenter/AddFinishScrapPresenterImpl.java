/*
 * Drives the scrap-publishing screen for one finished-storage record. getStorageDetail loads the
 * record with its packaging boxes, caches both, fills the header rows and shows the list, then
 * requests the responsible departments. onSelect and onSelectAll keep a selected-box count and a
 * quantity sum, and switch the select-all button text between select all and select none.
 * onSignatureSuccess sends the ids of flagged boxes, the summed quantity, the chosen department
 * and the signature as one scrap task, then opens its detail.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.api.storage.finish.in.PublishFinishedStorScrapTaskJoin;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut;
import com.drarovia.api.storage.finish.out.GetFinishedStorScrapEditByFinishedStorageIdOut;
import com.drarovia.api.storage.finish.out.PublishFinishedStorScrapTaskOut;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.storage.contract.IAddFinishScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddFinishScrapPresenterImpl extends BasePresenterImpl<IAddFinishScrapContract.View> implements IAddFinishScrapContract.Presenter {
    /**
     * Cached successful edit response; handleKeyRemark and onSignatureSuccess read its
     * finished-storage part.
     */
    private ResponseData<GetFinishedStorScrapEditByFinishedStorageIdOut> mData;
    private long mId;
    /**
     * Box rows from the last successful load; onSelectAll writes their select flags and
     * onSignatureSuccess reads them to pick the box ids.
     */
    private List<GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut> mList;
    /**
     * Number of boxes counted as selected; compared with mList.size() to choose the select-all
     * button text.
     */
    private int box;
    /**
     * Sum of quantities of the counted boxes, sent as the scrap quantity. Example: selecting boxes
     * of 12 and 8 gives 20; deselecting the 8 leaves 12.
     */
    private int number;

    /**
     * Calls init on the storage bean before reading it. Then builds six rows: order name, client
     * name, brand, the expiry date formatted by DateUtil, and the pending-inspection and
     * pending-shipment pack quantities as ints.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> mList = new ArrayList<>();
        FinishedStorage mTemp = mData.getData().getFinishedStorage();
        mTemp.init();
        mList.add(new KeyValueBean("订单名：", mTemp.getOrderName()));
        mList.add(new KeyValueBean("客户名：", mTemp.getClientName()));
        mList.add(new KeyValueBean("品牌：", mTemp.getBrandName()));
        mList.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(mTemp.getExpirationDate())));
        // intValue() means both pack quantities must be present in the response, or unboxing
        // throws.
        mList.add(new KeyValueBean("待检验数量：", mTemp.getCheckPackQuantity().intValue()));
        mList.add(new KeyValueBean("待出货数量：", mTemp.getAllowPackQuantity().intValue()));
        getView().setKeyRemark(mList);
        getView().setCode(mTemp.getOrderCode());
    }

    @Override
    public void getStorageDetail(long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedStorScrapEditByFinishedStorageId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is cleared before the code check, so a failed code also hides it.
                getView().showLoading(false);
                ResponseData<GetFinishedStorScrapEditByFinishedStorageIdOut> mData = new ResponseData<>(response.body(), GetFinishedStorScrapEditByFinishedStorageIdOut.class);
                if (mData.getCode() == 200) {
                    AddFinishScrapPresenterImpl.this.mData = mData;
                    handleKeyRemark();
                    // After the header rows come the signature area, the list and the button. The
                    // department request starts last with showToast false, so an empty department
                    // list is not reported on first load.
                    getView().initSignatureView();
                    getView().setRecyclerList(AddFinishScrapPresenterImpl.this.mData.getData().getGetFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts());
                    mList = mData.getData().getGetFinishedStorScrapEditBoxDetailByFinishedStorageIdOuts();
                    getView().showButton();
                    getDepartment(false);
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(String img, String reason, ChooseBaseBean bean) {
        getView().showLoading(true);
        PublishFinishedStorScrapTaskJoin join = new PublishFinishedStorScrapTaskJoin();
        // Reads the cached record, so getStorageDetail must have succeeded first.
        FinishedStorage mTemp = mData.getData().getFinishedStorage();
        join.setFinishedStorageId(mId);
        // The bean is the view's department choice, made from the list that handleDepartment
        // supplied.
        join.setDutyOrganizationId(bean.getSingleChooseId());
        join.setDutyOrganizationName(bean.getSingleChooseName());
        join.setOrderCode(mTemp.getOrderCode());
        join.setOrderId(mTemp.getOrderId());
        join.setOrderName(mTemp.getOrderName());
        join.setOrderType(mTemp.getOrderType());
        join.setReason(reason);
        join.setSignatureImg(img);
        // number is the running sum kept by onSelect and onSelectAll, not recomputed from the rows
        // here.
        join.setScrapQuantity(number);
        List<Long> list = new ArrayList<>();
        // Ids are taken from rows whose select flag is set, separately from the box counter.
        for (GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut out : mList) {
            if (out.isSelect()) {
                list.add(out.getId());
            }
        }
        join.setPackagingBoxIds(list);
        addDisposable(JndStorageApi.publishFinishedStorScrapTask(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PublishFinishedStorScrapTaskOut> mData = new ResponseData<>(response.body(), PublishFinishedStorScrapTaskOut.class);
                if (mData.getCode() == 200) {
                    getView().showMessage("报废成功");
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("id", mData.getData().getDataId());
                    getView().jumpDetail(mBundle);
                }
            }
        }));
    }

    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    @Override
    public void onSelect(boolean isSelect, Long id, Integer quantity) {
        if (isSelect) {
            box++;
            number += quantity;
        } else {
            box--;
            number -= quantity;
        }
        if (box == mList.size()) {
            getView().setButtonInfo("全不选");
        } else {
            getView().setButtonInfo("全选");
        }
    }

    @Override
    public void onSelectAll() {
        // When all boxes are counted, clears every flag and zeroes both counters. Otherwise it
        // flags only rows not yet selected, so counted rows are not added twice. Example:
        // quantities 5, 7 and 9 with the 7 selected (box 1, number 7); select-all adds 5 and 9,
        // giving box 3 and number 21.
        if (box == mList.size()) {
            box = 0;
            number = 0;
            for (GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut out : mList) {
                out.setSelect(false);
            }
        } else {
            for (GetFinishedStorScrapEditBoxDetailByFinishedStorageIdOut out : mList) {
                if (!out.isSelect()) {
                    out.setSelect(true);
                    box++;
                    number += out.getQuantity();
                }
            }
        }
        // The text follows box after the update: zero offers select all, anything else offers
        // select none.
        if (box == 0) {
            getView().setButtonInfo("全选");
        } else {
            getView().setButtonInfo("全不选");
        }
        // The whole list is pushed to the view again after its flags change.
        getView().setRecyclerList(mList);
    }

    @Override
    public void showMessage(String message) {
        getView().showMessage(message);
    }

    @Override
    public void getDepartment(final boolean showToast) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> mData = new ResponseData<>(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                // A non-200 code or a null data body leaves the department choices unchanged.
                if (mData.getCode() == 200 && mData.getData() != null) {
                    // handleDepartment runs before the emptiness check, so the view gets an empty
                    // list when there are no departments; the message is added only if showToast
                    // is set.
                    handleDepartment(mData.getData());
                    if (ListUtils.isNullOrEmpty(mData.getData().getGetAllResponsibleCompanyOrganizationDetailOuts())) {
                        if (showToast) {
                            getView().showMessage("暂无数据");
                        }
                    }
                }
            }
        }));
    }

    /**
     * Maps each department to a name/id choice and appends an id 0 entry meaning no responsible
     * department. That entry is added only when the server list is non-empty, so a null or empty
     * list yields no choices. Example: two departments give three choices.
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut out) {
        List<ChooseBaseBean> mList = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> list = out.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if (!ListUtils.isNullOrEmpty(list)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut temp : list) {
                ChooseBaseBean mBean = new ChooseBaseBean(temp.getName(), temp.getId());
                mList.add(mBean);
            }
            mList.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(mList);
    }

}
