/*
 * Loads one pack return by id, shows its header fields and detail rows, and decides whether the
 * signature area can be edited. getPackReturnById fills the packReturnDetails field, and checkData
 * later scans that field, so checkData only sees rows from the last successful load.
 * updatePackReturnById sends the update, then on success posts a FragmentResult event and calls
 * getPackReturnById again to redraw the screen. The remaining methods pass clicks on to the view,
 * wrapping ids in bundles where needed.
 */
package com.drarovia.jndstorage.pack.returns.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.PackReturnCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackReturnByIdOut;
import com.drarovia.api.storage.out.PackReturnDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackReturnDetailPresenterImpl extends BasePresenterImpl<IPackReturnDetailContract.View> implements IPackReturnDetailContract.Presenter {
    /**
     * Detail rows from the most recent load. They are replaced only when a response carries a
     * non-empty list, so a response with no details leaves the previous rows in place.
     */
    private final List<PackReturnDetail> packReturnDetails = new ArrayList<>();

    @Override
    public void getPackReturnById(Long packReturnId) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getPackReturnById(packReturnId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Progress is closed before the code check, so it ends even when the response is
                // not 200 or has no data.
                getView().closeProgress();
                ResponseData<GetPackReturnByIdOut> responseData = new ResponseData<>(response.body(), GetPackReturnByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPackReturnByIdOut getPackReturnByIdOut = responseData.getData();
                    setBasicInfo(getPackReturnByIdOut);
                    if(!ListUtils.isNullOrEmpty(getPackReturnByIdOut.getPackReturnDetails())){
                        packReturnDetails.clear();
                        packReturnDetails.addAll(getPackReturnByIdOut.getPackReturnDetails());
                        getView().setList(packReturnDetails,getPackReturnByIdOut.getCheckStatus());
                    }
                    // Editing is allowed only while the status is below HAVE_RECEIVED; any status
                    // equal to or above it locks the signature.
                    final boolean canEdit = getPackReturnByIdOut.getCheckStatus() < PackReturnCheckStatus.HAVE_RECEIVED.status;
                    getView().initSignature(canEdit,getPackReturnByIdOut.getId(),getPackReturnByIdOut.getTaskCode());
                }
            }
        }));
    }

    //加载动画
    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    private void setBasicInfo(GetPackReturnByIdOut getPackReturnByIdOut){
        final String code = getPackReturnByIdOut.getCode();
        // Maps the numeric status to its display name by checking HAVE_RECEIVED, NOT_RECEIVE and
        // INVALID in turn; any other value gives an empty label.
        final String checkStatus = getPackReturnByIdOut.getCheckStatus() == PackReturnCheckStatus.HAVE_RECEIVED.status ? PackReturnCheckStatus.HAVE_RECEIVED.name : (getPackReturnByIdOut.getCheckStatus() == PackReturnCheckStatus.NOT_RECEIVE.status ? PackReturnCheckStatus.NOT_RECEIVE.name : (getPackReturnByIdOut.getCheckStatus() == PackReturnCheckStatus.INVALID.status ? PackReturnCheckStatus.INVALID.name : ""));
        final String orderCode = getPackReturnByIdOut.getOrderCode();
        final String orderName = getPackReturnByIdOut.getOrderName();
        final String orderWarehouseName = getPackReturnByIdOut.getReturnOrganizationName();
        final String createDate = DateUtil.getDateYYYYMMDDhhmm_java(getPackReturnByIdOut.getCreateDate());
        final String reason = getPackReturnByIdOut.getReason();

        List<KeyValueBean> data = new ArrayList<>();
        List<KeyValueLabelBean> label = new ArrayList<>();
        label.add(new KeyValueLabelBean(checkStatus));
        // The return code row spans three columns and carries the status label; the other rows are
        // plain key/value pairs in a fixed order.
        data.add(new KeyValueBean.Builder().setKey("退料单号：").setValue(code).setColumn(3).setLabelList(label).build());
        data.add(new KeyValueBean("订单号：" , orderCode));
        data.add(new KeyValueBean("订单名：" , orderName));
        data.add(new KeyValueBean("退料部门：",orderWarehouseName));
        data.add(new KeyValueBean("退料时间：",createDate));
        data.add(new KeyValueBean("退料原因：",reason));

        getView().setBasicInfo(data);
    }

    @Override
    public void onCodeClick(Long packId) {
        Bundle bundle = new Bundle();
        bundle.putLong("basic_pack_id", packId);
        getView().jumpPackStorageDetail(bundle);
    }

    //判断数据完整
    @Override
    public Boolean checkData() {
        // Stops at the first row with no storage locations, shows a message naming its batch code
        // and returns false. An empty list passes and returns true.
        boolean success = true;
        for(PackReturnDetail packReturnDetail : packReturnDetails){
            if(ListUtils.isNullOrEmpty(packReturnDetail.getPackStorageDetailLocations())){
                success = false;
                getView().showMessage("请为回料批号为"+packReturnDetail.getBatchCode()+"的包材添加存放位置");
                break;
            }
        }
        return success;
    }

    @Override
    public void updatePackReturnById(Long id, Action0<Boolean> signatureBind) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.updatePackReturnById(id,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<?> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_cancel_rejected_material_successful));
                    // After a 200 response, listeners receive a FragmentResult with 807, and the
                    // detail is reloaded so the status, list and canEdit are recomputed from the
                    // server.
                    EventBus.getDefault().post(new FragmentResult(807));
                    getPackReturnById(id);
                }
            }
        }));
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        getView().jumpPrintLabel(bundle);
    }
}
