/*
 * Loads one pack receive record by id, stores it in mData, and fills the view with header fields
 * and labels, the detail list, button states and signature setup. The delete-grant and invalidate
 * actions take the record id from mData. On code 200 they call getPackReceiveById again, so the
 * screen is redrawn from fresh server data. A successful load must come before those two calls,
 * because both read mData.getId() directly. checkData also reads mData but returns false while it
 * is still null.
 */
package com.drarovia.jndstorage.pack.receive.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.PackBeyondStatus;
import com.drarovia.api.annotate.storage.PackReceiveCheckStatus;
import com.drarovia.api.annotate.storage.PackReceiveStatus;
import com.drarovia.api.annotate.storage.PackReceiveType;
import com.drarovia.api.annotate.storage.PackResidueStatus;
import com.drarovia.api.annotate.storage.PackType;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackReceiveByIdOut;
import com.drarovia.api.storage.out.GetPackReceiveByIdPackReceiveDetailOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.pack.receive.contract.IPackReceiveDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackReceiveDetailPresenterImpl extends BasePresenterImpl<IPackReceiveDetailContract.View> implements IPackReceiveDetailContract.Presenter {
    /**
     * Last record that came back with code 200 and non-null data. It stays null until then, and is
     * overwritten by every later successful load, including the reloads started by delete and
     * invalidate.
     */
    private GetPackReceiveByIdOut mData;

    @Override
    public void getPackReceiveById(Long id) {
        // The progress indicator opened here is closed at the start of onSuccess, whatever
        // response code comes back.
        getView().startProgress(true);
        addDisposable(JndStorageApi.getPackReceiveById(id, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackReceiveByIdOut> responseData = new ResponseData<>(response.body(), GetPackReceiveByIdOut.class);
                // Both code 200 and a non-null body are required. Otherwise only the progress
                // indicator changes and mData keeps its previous value.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPackReceiveByIdOut data = responseData.getData();
                    mData = data;
                    // setBasicInfo runs before showButton and may call setButtonEnable(false) for
                    // understocked details.
                    setBasicInfo(data);
                    getView().setReceive(data.getCheckStatus());
                    // A null or empty detail list is never passed to setList, so the view is not
                    // handed an empty list from here.
                    if (!ListUtils.isNullOrEmpty(data.getPackReceiveDetails())) {
                        getView().setList(data.getPackReceiveDetails());
                    }
                    boolean grants = false;
                    // A null detail list is replaced with an empty one, leaving grants false.
                    // grants becomes true when any detail has at least one pack grant. For
                    // example, details with grant counts [0, 2] give true, and [0, 0] gives false.
                    for (GetPackReceiveByIdPackReceiveDetailOut detailOut : data.getPackReceiveDetails() != null ? data.getPackReceiveDetails() : new ArrayList<GetPackReceiveByIdPackReceiveDetailOut>()) {
                        if (detailOut.getPackGrants() != null && detailOut.getPackGrants().size() > 0) {
                            grants = true;
                        }
                    }
                    getView().showButton(grants, data.getCheckStatus(), data.getType());
                    // Signature is enabled unless the check status equals the CHECK or EXPIRED
                    // value of PackReceiveCheckStatus.
                    boolean b = data.getCheckStatus() != PackReceiveCheckStatus.CHECK.status && data.getCheckStatus() != PackReceiveCheckStatus.EXPIRED.status;
                    getView().initSignature(b, data.getId(), data.getTaskCode());
                }
            }
        }));
    }

    @Override
    public void showLoading(Boolean isShow) {
        getView().showLoading(isShow);
    }

    @Override
    public void onCodeClick(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("basic_pack_id", id);
        getView().jumpPackStorageDetail(bundle);
    }

    @Override
    public void onIsMoreClick(List<Long> list) {
        Bundle bundle = new Bundle();
        // The cast succeeds only if the caller's List implementation is itself Serializable, such
        // as ArrayList. Otherwise it throws ClassCastException.
        bundle.putSerializable("ids", (Serializable) list);
        getView().jumpNoReturn(bundle);
    }

    /**
     * Builds at most five labels, one each from pack type, receive type, check status, beyond
     * status and residue status. A null or unmatched value in any group adds nothing, so the label
     * list can be empty.
     */
    private void setBasicInfo(GetPackReceiveByIdOut data) {
        List<KeyValueLabelBean> labels = new ArrayList<>();
        if (data.getPackType() != null && data.getPackType() == PackType.IN_PACK.status) {
            labels.add(new KeyValueLabelBean(PackType.IN_PACK.name));
        } else if (data.getPackType() != null && data.getPackType() == PackType.OUT_PACK.status) {
            labels.add(new KeyValueLabelBean(PackType.OUT_PACK.name));
        }

        // isExtra is true only when type equals the EXTRA status. It goes to the view alongside
        // the key-value rows.
        boolean isExtra = false;
        if (data.getType() != null && data.getType() == PackReceiveType.NORMAL.status) {
            labels.add(new KeyValueLabelBean(PackReceiveType.NORMAL.name));
        } else if (data.getType() != null && data.getType() == PackReceiveType.EXTRA.status) {
            labels.add(new KeyValueLabelBean(PackReceiveType.EXTRA.name));
            isExtra = true;
        }

        // Here the check status is matched against PackReceiveStatus values, while the signature
        // decision in getPackReceiveById uses PackReceiveCheckStatus.
        if (data.getCheckStatus() != null && data.getCheckStatus() == PackReceiveStatus.NO_RECEIVED.status) {
            labels.add(new KeyValueLabelBean(PackReceiveStatus.NO_RECEIVED.name));
        } else if (data.getCheckStatus() != null && data.getCheckStatus() == PackReceiveStatus.RECEIVED.status) {
            labels.add(new KeyValueLabelBean(PackReceiveStatus.RECEIVED.name));
        } else if (data.getCheckStatus() != null && data.getCheckStatus() == PackReceiveStatus.GETED.status) {
            labels.add(new KeyValueLabelBean(PackReceiveStatus.GETED.name));
        } else if (data.getCheckStatus() != null && data.getCheckStatus() == PackReceiveStatus.EXPIRED.status) {
            labels.add(new KeyValueLabelBean(PackReceiveStatus.EXPIRED.name));
        }


        if (data.getBeyond() != null && data.getBeyond() == PackBeyondStatus.HAVE_BEYOND.status) {
            labels.add(new KeyValueLabelBean(PackBeyondStatus.HAVE_BEYOND.name));
        } else if (data.getBeyond() != null && data.getBeyond() == PackBeyondStatus.NO_BEYOND.status) {
            labels.add(new KeyValueLabelBean(PackBeyondStatus.NO_BEYOND.name));
        }

        if (data.getResidueStatus() != null && data.getResidueStatus() == PackResidueStatus.HAVE_LEFT.status) {
            labels.add(new KeyValueLabelBean(PackResidueStatus.HAVE_LEFT.name));
        } else if (data.getResidueStatus() != null && data.getResidueStatus() == PackResidueStatus.NO_LEFT.status) {
            labels.add(new KeyValueLabelBean(PackResidueStatus.NO_LEFT.name));
        }

        String departName = data.getReceiveOrganizationName(); //领料部门
        // The edit date, not a creation date, is formatted and shown as the receive time.
        String createDate = DateUtil.getDateYYYYMMDDhhmm_java(data.getEditDate());//领料时间
        String orderCode = data.getOrderCode(); //订单号
        String orderName = data.getOrderName(); //订单名

        //基本信息键值对集合
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // Only the first row carries the label list, together with a column setting of 3.
        keyValueBeans.add(new KeyValueBean.Builder().setKey("领料单号：").setValue(data.getCode())
                .setColumn(3).setLabelList(labels).build());
        keyValueBeans.add(new KeyValueBean("领料部门：", departName));
        keyValueBeans.add(new KeyValueBean("领料时间：", createDate));
        keyValueBeans.add(new KeyValueBean("订单号：", orderCode));
        keyValueBeans.add(new KeyValueBean("订单名：", orderName));
        getView().setBasicInfo(keyValueBeans, isExtra, data.getCheckStatus());
        // Any detail flagged understock disables the button. Nothing in this method turns it back
        // on, so re-enabling is left to the view.
        if (!ListUtils.isNullOrEmpty(data.getPackReceiveDetails())) {
            for (GetPackReceiveByIdPackReceiveDetailOut detailOut : data.getPackReceiveDetails()) {
                if (detailOut.getUnderstock() != null && detailOut.getUnderstock()) {
                    getView().setButtonEnable(false);
                }
            }
        }
    }

    @Override
    public Boolean checkData() {
        Boolean b = false;
        if (mData != null && !ListUtils.isNullOrEmpty(mData.getPackReceiveDetails())) {
            for (GetPackReceiveByIdPackReceiveDetailOut detailOut : mData.getPackReceiveDetails()) {
                if (!ListUtils.isNullOrEmpty(detailOut.getPackGrants())) {
                    b = true;
                }
            }
        }
        return b;
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        getView().jumpPrintLabel(bundle);
    }

    @Override
    public void delPackGrantByPackReceiveDetailId(Long id) {
        getView().startProgress(true);
        // Sends both the detail id and the loaded record id, so mData must already be set.
        addDisposable(JndStorageApi.delPackGrantByPackReceiveDetailId(id, mData.getId(), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackReceiveByIdOut> responseData = new ResponseData<>(response.body(), GetPackReceiveByIdOut.class);
                if (responseData.getCode() == 200) {
                    // Only the response code is checked. The parsed body is ignored, and the whole
                    // record is reloaded instead.
                    getPackReceiveById(mData.getId());
                }
            }
        }));
    }

    @Override
    public void invalidPackReceiveById() {
        getView().startProgress(true);
        addDisposable(JndStorageApi.invalidPackReceiveById(mData.getId(), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackReceiveByIdOut> responseData = new ResponseData<>(response.body(), GetPackReceiveByIdOut.class);
                if (responseData.getCode() == 200) {
                    // The FragmentResult event is posted before the reload, so other EventBus
                    // subscribers are notified even if the reload later fails.
                    EventBus.getDefault().post(new FragmentResult(803));
                    getPackReceiveById(mData.getId());
                }
            }
        }));
    }
}
