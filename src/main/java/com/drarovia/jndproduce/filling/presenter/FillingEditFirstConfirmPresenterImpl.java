/*
 * Runs the first-confirmation step of a filling record. It loads the record and sends the user
 * straight to the detail screen if a confirmation signature already exists. Otherwise it fills in
 * the marking text, two signature slots and a summary list. Submitting a signature uploads it for
 * the same stored id, posts the same FragmentResult event used for an empty response, and then
 * opens the detail screen. The batch and order ids kept from the loaded record drive the two click
 * handlers, which do nothing until a load has stored them.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetFillingInfoFirstConfirmationByIdOut;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingEditFirstConfirmContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * &#064;Describe: 待分装生产 - 首次校对 - 考评
 */
public class FillingEditFirstConfirmPresenterImpl extends BasePresenterImpl<IFillingEditFirstConfirmContract.View> implements IFillingEditFirstConfirmContract.Presenter{

    /**填充信息ID*/
    private long mFillingInfoId;
    /**
     * Set from the loaded record in handleFillingInfo. Until then it is null, which clickBatchCode
     * and clickOrderCode check for.
     */
    private Long mProductionBatchId;
    private Long mOrderId;

    @Override
    public void getFillingInfoFirstConfirmationById(Long id) {
        mFillingInfoId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoFirstConfirmationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // An empty body posts the result event and stops, without parsing the response or
                // filling the view.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }

                ResponseData<GetFillingInfoFirstConfirmationByIdOut> responseData = new ResponseData<>(response.body(), GetFillingInfoFirstConfirmationByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData()!=null ){

                    // 如果已经签字则跳转详情
                    GetFillingInfoFirstConfirmationByIdOut data = responseData.getData();

                    // 处理跳转
                    if(!TextUtils.isEmpty(data.getAffirmUserSignatureImg())){
                        final Bundle bundle = new Bundle();
                        bundle.putLong("id",mFillingInfoId);
                        getView().jumpDetail(bundle);
                        return;
                    }

                    // Only reached for unsigned records; the mark, the signature slots and the
                    // summary are filled in this order.
                    getView().setMark(data.getPrefix(), data.getOneBody(), data.getTwoBody(), data.getThreeBody(), data.getSuffix());
                    handleSignatureData();
                    handleFillingInfo(data);
                }
            }
        }));
    }

    public void handleSignatureData() {
        // Two slots in a fixed order: the confirmer first, then the reviewer.
        List<SigningMessagesBean> signatureData = new ArrayList<>();
        SigningMessagesBean bean1 = new SigningMessagesBean();
        bean1.setName("确认人");
        bean1.setRoleName("确认人");
        signatureData.add(bean1);
        SigningMessagesBean bean2 = new SigningMessagesBean();
        bean2.setName("复核");
        bean2.setRoleName("复核人");
        signatureData.add(bean2);
        getView().initSignatureView(signatureData);
    }

    @Override
    public void onSignatureSuccess(String defaultSignJson) {
        getView().startProgress(true);
        // mFillingInfoId must come from an earlier load. The signature JSON is passed along
        // unchanged.
        addDisposable(JndProduceApi.upFillingInfoAffirmUserSignatureImgById(defaultSignJson, mFillingInfoId,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200 ) {
                    // On a 200 code only, the event is posted before the jump.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    final Bundle bundle = new Bundle();
                    bundle.putLong("id",mFillingInfoId);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    /**
     * 组装填充信息展示数据
     *
     * @param data 数据
     */
    private void handleFillingInfo(GetFillingInfoFirstConfirmationByIdOut data) {
        String batchName = data.getCode();
        List<KeyValueBean> list = new ArrayList<>();
        // The batch and order rows use the clickable text colour, matching clickBatchCode and
        // clickOrderCode.
        list.add(new KeyValueBean("生产批号：", data.getConfectInfoCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("创建人：", data.getCreateUserName()));
        // getCreateDate() is unboxed with longValue(), so the response must carry a create date.
        list.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmm_java_(data.getCreateDate().longValue())));
        list.add(new KeyValueBean("订单号：", data.getOrderCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("产品名：", data.getProductName()));

        // Stored here so that the click handlers can open the related batch and order.
        mProductionBatchId = data.getProductBatchId();
        mOrderId = data.getOrderId();
        getView().setFillingInfo(batchName, list);
    }

    @Override
    public void clickBatchCode() {
        if (mProductionBatchId == null) {
            return;
        }

        // 跳转生产批号详情
        Bundle bundle = new Bundle();
        bundle.putLong("id", mProductionBatchId);
        getView().jumpProductBatchDetail(bundle);
    }

    @Override
    public void clickOrderCode() {
        if (mOrderId == null) {
            return;
        }

        // 跳转订单详情
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }
}
