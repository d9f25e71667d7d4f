/*
 * Presents one half-product receive record. getDetail fetches it by id through JndStorageApi,
 * keeps the id and the response in fields, and feeds the view basic-info rows, detail rows, button
 * state and signature state. clickEdit, checkData and invalidHalfReceiveById read that stored
 * state, so they only give meaningful results after getDetail has run. Invalidation posts a
 * FragmentResult event and then calls getDetail again to redraw the screen.
 */
package com.drarovia.jndstorage.half.receive.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.HalfBeyondStatus;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReceiveByIdOut;
import com.drarovia.api.storage.out.GetHalfReceiveDetailByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceiveDetailContract;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReceiveDetailPresenterImpl extends BasePresenterImpl<IHalfReceiveDetailContract.View> implements IHalfReceiveDetailContract.Presenter {
    /**
     * Assigning a Long argument to this primitive field unboxes it, so passing a null id to
     * getDetail throws at the assignment.
     */
    private long mId;
    /**
     * Set only on a response with code 200 and non-null data, so a failed reload keeps the
     * previous record.
     */
    private GetHalfReceiveByIdOut mData;
    @Override
    public void getDetail(Long id) {
       // The id is stored before the request so edit and invalidation use it even if the response
       // fails.
       mId=id;
        addDisposable(
                JndStorageApi.getHalfReceiveById(
                        id,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Progress closes before the code is checked, so it also closes on
                                // a non-200 response.
                                getView().closeProgress();
                                ResponseData<GetHalfReceiveByIdOut> responseData = new ResponseData(response.body(), GetHalfReceiveByIdOut.class);
                                // Any other code, or a null payload, leaves the view untouched.
                                if (responseData.getCode() == 200 && responseData.getData() != null) {
                                    GetHalfReceiveByIdOut data = responseData.getData();
                                    mData=data;
                                    setBasicInfo(data);
                                    // A null or empty list skips setList, so the view keeps the
                                    // rows it already shows.
                                    if(!ListUtils.isNullOrEmpty(data.getGetHalfReceiveDetailByIdOuts())){
                                        getView().setList(data.getGetHalfReceiveDetailByIdOuts());
                                    }
                                    // This becomes true if at least one row weighs more than zero.
                                    // For example, weights 0 and 2.5 give true, while all zeros
                                    // give false.
                                    Boolean editHide=false;
                                    // A null detail list is swapped for an empty one, so the loop
                                    // runs zero times and editHide stays false.
                                    for (GetHalfReceiveDetailByIdOut obj:data.getGetHalfReceiveDetailByIdOuts()!=null?data.getGetHalfReceiveDetailByIdOuts():new ArrayList<GetHalfReceiveDetailByIdOut>()){
                                        if(obj.getRealWeight().compareTo(BigDecimal.ZERO)>0){
                                            editHide=true;
                                        }
                                    }
                                    getView().showButton(editHide,data.getCheckStatus());
                                    //签名是否显示
                                    boolean isshow=data.getCheckStatus()<HalfReceiveStatus.GETED.status?true:false;
                                    getView().initSignature(isshow,data.getId(),data.getTaskCode());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    @Override
    public void onCodeClick(Long id) {
        // Stored under the key "id" with putLong, whereas clickEdit stores its id with
        // putSerializable.
        Bundle bundle=new Bundle();
        bundle.putLong("id",id);
        getView().jumpHalfStorageDetail(bundle);
    }

    /**
     * 设置基本信息
     */
    private void setBasicInfo(GetHalfReceiveByIdOut data) {
        //领料单号
        String code = data.getCode();
        // At most one status label and one beyond label are added; a value matching none of the
        // listed constants adds no label.
        List<KeyValueLabelBean> labels = new ArrayList<>();
        if (data.getCheckStatus() == HalfReceiveStatus.NO_RECEIVED.status) {
            labels.add(new KeyValueLabelBean(HalfReceiveStatus.NO_RECEIVED.name));
        } else if (data.getCheckStatus() == HalfReceiveStatus.RECEIVED.status) {
            labels.add(new KeyValueLabelBean(HalfReceiveStatus.RECEIVED.name));
        } else if (data.getCheckStatus() == HalfReceiveStatus.GETED.status) {
            labels.add(new KeyValueLabelBean(HalfReceiveStatus.GETED.name));
        } else if (data.getCheckStatus() == HalfReceiveStatus.EXPIRED.status) {
            labels.add(new KeyValueLabelBean(HalfReceiveStatus.EXPIRED.name));
        }
        if (data.getBeyond() == HalfBeyondStatus.HAVE_BEYOND.status) {
            labels.add(new KeyValueLabelBean(HalfBeyondStatus.HAVE_BEYOND.name));
        } else if (data.getBeyond() == HalfBeyondStatus.NO_BEYOND.status) {
            labels.add(new KeyValueLabelBean(HalfBeyondStatus.NO_BEYOND.name));
        }
        String date = DateUtil.getDateYYYYMMDDhhmm_java(data.getEditDate());
        // These local names do not match their getters: receivePeople holds the order code,
        // batches the product name, and product the receiving organization name. The row keys
        // below follow the getters.
        String receivePeople = data.getOrderCode();
        String batches = data.getProductName();
        String product = data.getReceiveOrganizationName();
        List<KeyValueBean> basics = new ArrayList<>();
        // Only the first row carries the status labels and setColumn(3).
        basics.add(new KeyValueBean.Builder()
                .setKey("领料单号：")
                .setValue(code)
                .setColumn(3)
                .setLabelList(labels)
                .build()
        );
        basics.add(new KeyValueBean("领料时间：", date));
        basics.add(new KeyValueBean("订单号：", receivePeople));
        basics.add(new KeyValueBean("产品名：", batches));
        basics.add(new KeyValueBean("领料部门：", product));
        getView().setBasicInfo(basics);
    }


    @Override
    public ContainerHeadLayout.ButtonClickListener clickEdit() {
        // mId is read when the listener fires, not when it is created, so it uses the id from the
        // latest getDetail; the index argument is ignored.
        return index -> {
            Bundle bundle=new Bundle();
            bundle.putSerializable("id",mId);
            getView().jumpEdit(bundle);
        };
    }

    /**
     * 所有明细的实际重量均大于0时返回true
     * */
    @Override
    public Boolean checkData() {
        // Counts rows with a real weight above zero and compares the count with the list size. For
        // example, weights 1, 0 and 2 give a count of 2 against a size of 3, so the result is
        // false. A null record or an empty list also gives false.
        Boolean bool=false;
        if(mData!=null&&!ListUtils.isNullOrEmpty(mData.getGetHalfReceiveDetailByIdOuts())){
            int count=0;
            for (GetHalfReceiveDetailByIdOut itme:mData.getGetHalfReceiveDetailByIdOuts()){
                if(itme.getRealWeight().compareTo(new BigDecimal(0))>0){
                    count++;
                }
            }
            if(count==mData.getGetHalfReceiveDetailByIdOuts().size()){
                bool=true;
            }
        }
        return bool;
    }
    /**半成品领料无效化*/
    @Override
    public void invalidHalfReceiveById() {
       // Progress starts here and is closed in onSuccess for any response code.
       getView().startProgress(true);
        addDisposable(
                JndStorageApi.invalidHalfReceiveById(
                        mId,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().closeProgress();
                                ResponseData<GetHalfReceiveByIdOut> responseData = new ResponseData(response.body(), GetHalfReceiveByIdOut.class);
                                // Only code 200 counts as success; on any other code, progress
                                // closes and nothing else changes.
                                if (responseData.getCode() == 200) {
                                    //作废成功
                                    EventBus.getDefault().post(new FragmentResult(809));
                                    // Reloads the same id so the labels, buttons and signature
                                    // reflect the record's new status.
                                    getDetail(mId);
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void jumpPrintLabel(Bundle bundle) {
        // The bundle is passed straight to the view without being read.
        getView().jumpPrintLabel(bundle);
    }
}
