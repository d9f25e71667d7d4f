/*
 * Drives the first confirmation step of a packaging record. getDetail loads the record; if it has
 * no confirmation signature image yet, it loads the mark data and sets up the signature rows and
 * header info, and if it is already signed it jumps straight to the detail screen. save uploads a
 * signature image URL for a record and, on success, posts a refresh event and opens the detail
 * screen. getOrderId reads the record stored by getDetail, so it needs a successful load first.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmUserSignatureByIdOut;
import com.drarovia.api.produce.pack.out.GetPackagingInfoByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IEditFirstConfirmContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditFirstConfirmPresenterImpl extends BasePresenterImpl<IEditFirstConfirmContract.View> implements IEditFirstConfirmContract.Presenter {

    private ResponseData<GetPackagingInfoByIdOut> mData;
    /**
     * Record id kept by getDetail so that getMarkData requests the same record.
     */
    private long mId;
    @Override
    public void save(String url,long mFid) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upPackagingInfoAffirmUserSignatureImgById(mFid, url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData=new ResponseData(response.body(),null);
                if(responseData.getCode()==200){
                    getView().showMessage("签名成功");

                    // Posts the same FragmentResult code that getDetail posts for a missing
                    // record, marked as a refresh.
                    EventBus.getDefault().post(new FragmentResult(2512));//刷新
                    Bundle bundle=new Bundle();
                    bundle.putLong("id",mFid);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    @Override
    public void getDetail(long mId) {
        this.mId = mId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                JsonElement element=new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                int code=OkGoJsonUtil.getIntToJson(response.body(),"code");
                // A 200 reply whose data is JSON null means there is no record: listeners are told
                // to refresh, a NullJsonEvent is posted and the view gets load status 3.
                if(code==200&&"null".equals(element.toString())){
                    EventBus.getDefault().post(new FragmentResult(2512));//刷新
                    EventBus.getDefault().post(new NullJsonEvent());
                    getView().setLoadStatus(3);
                }else{
                    ResponseData<GetPackagingInfoByIdOut> json = new ResponseData(response.body(), GetPackagingInfoByIdOut.class);
                    if (json.getCode() == 200) {
                        mData = json;

                        // An empty image field counts as unsigned; any non-empty value sends the
                        // user to the detail screen with the same id.
                        if(mData.getData()==null|| TextUtils.isEmpty(mData.getData().getAffirmUserSignatureImg())){
                            // getMarkData only starts a request; the signature rows and header
                            // info below are set before its reply arrives.
                            getMarkData();
                            handleSignatureData();
                            handleBaseInfo();
                        }else{
                            Bundle bundle=new Bundle();
                            bundle.putLong("id",mId);
                            getView().jumpDetail(bundle);
                        }
                    }

                }

            }
        }));
    }

    @Override
    public long getOrderId() {
        return mData.getData().getOrderId();
    }

    private void handleBaseInfo() {
        GetPackagingInfoByIdOut information = mData.getData();
        List<KeyValueBean> beans = new ArrayList<>();
        // Only the order code gets the clickable text colour; the record's own code is passed to
        // setBaseInfo separately as the first argument.
        beans.add(new KeyValueBean("订单号：", information.getOrderCode(), R.color.textClickableColor));
        beans.add(new KeyValueBean("订单名：", information.getOrderName()));
        beans.add(new KeyValueBean("创建人：", information.getCreateUserName()));
        beans.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmmss_java(information.getCreateDate())));
        getView().setBaseInfo(information.getCode(), beans);
    }

    /**
     * Always shows the same two fixed rows, a confirmer and a reviewer, whatever record was
     * loaded.
     */
    private void handleSignatureData() {
        List<SigningMessagesBean> simpleData = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("确认人");
        bean.setRoleName("确认人");
        simpleData.add(bean);
        SigningMessagesBean bean1 = new SigningMessagesBean();
        bean1.setName("复核");
        bean1.setRoleName("复核人");
        simpleData.add(bean1);
        getView().initSignatureView(simpleData);
    }

    /**
     * Mark data is passed to the view only for a 200 reply with non-null data; in every case the
     * loading indicator is hidden first.
     */
    private void getMarkData() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoAffirmUserSignatureById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut> json = new ResponseData(response.body(), GetPackagingInfoAffirmUserSignatureByIdOut.class);
                if (json.getCode() == 200 && json.getData() != null) {
                    getView().setMarkData(json);
                }
            }
        }));
    }

}
