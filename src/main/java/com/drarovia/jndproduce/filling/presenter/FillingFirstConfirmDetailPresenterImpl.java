/*
 * Presenter for the first-confirmation detail of one filling record. The load stores the record
 * id, and an empty body posts FragmentResult(2512) on EventBus and stops. A valid response fills a
 * fixed checklist, the info rows, the mark parts and two signature rows. The info rows store the
 * batch and order ids that the two click handlers need. A review signature is uploaded for the
 * stored id; on success it posts the same event, reloads the detail and shows a dialog.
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
import com.drarovia.jndproduce.filling.contract.IFillingFirstConfirmDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillingFirstConfirmDetailPresenterImpl extends BasePresenterImpl<IFillingFirstConfirmDetailContract.View> implements IFillingFirstConfirmDetailContract.Presenter {
    private Long mProductionBatchId;
    private Long mOrderId;
    /**
     * Set by each load and used by the signature upload and the reload after it.
     */
    private long mFillingInfoId;

    @Override
    public void getFillingInfoFirstConfirmationById(Long id) {
        this.mFillingInfoId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getFillingInfoFirstConfirmationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // An empty body skips parsing entirely; the view only has its progress closed and
                // the event is posted.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }
                ResponseData<GetFillingInfoFirstConfirmationByIdOut> data = new ResponseData<>(response.body(), GetFillingInfoFirstConfirmationByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetFillingInfoFirstConfirmationByIdOut out = data.getData();
                    handleKeyRemarkData();
                    handleFillingInfo(out);
                    getView().setMark(out.getPrefix(), out.getOneBody(), out.getTwoBody(), out.getThreeBody(), out.getSuffix());
                    handleSignatureData(out);
                }
            }
        }));
    }

    /**
     * 处理签名数据
     */
    private void handleSignatureData(GetFillingInfoFirstConfirmationByIdOut out) {
        List<SigningMessagesBean> data = new ArrayList<>();
        SigningMessagesBean one = new SigningMessagesBean();
        one.setName("确认人");
        one.setRoleName("确认人");
        one.setSignatureImg(out.getAffirmUserSignatureImg());
        one.setFinishDate(out.getAffirmUserSignatureDate());
        data.add(one);
        SigningMessagesBean two = new SigningMessagesBean();
        two.setName("复核");
        two.setRoleName("复核人");
        if (!TextUtils.isEmpty(out.getCheckAffirmUserSignatureImg())) {
            two.setSignatureImg(out.getCheckAffirmUserSignatureImg());
            two.setFinishDate(out.getCheckAffirmUserSignatureDate());
        }
        data.add(two);
        getView().initSignatureView(data);
    }

    /**
     * 处理关键核对项数据
     */
    private void handleKeyRemarkData() {
        // The values are fixed text and are not read from the response.
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("内料核对：", "符合"));
        data.add(new KeyValueBean("产品外观核对：", "符合"));
        data.add(new KeyValueBean("包材配套核对：", "符合"));
        data.add(new KeyValueBean("产品名核对：", "符合"));
        data.add(new KeyValueBean("喷码内容核对：", "符合"));
        data.add(new KeyValueBean("净含量核对：", "符合"));
        data.add(new KeyValueBean("同意生产：", "是"));
        getView().setKeyRemark(data);
    }

    @Override
    public void onSignatureSuccess(String bitmap) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.upFillingInfoCheckAffirmUserSignatureImgById(mFillingInfoId, bitmap, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getFillingInfoFirstConfirmationById(mFillingInfoId);
                    getView().displayDialog();
                }
            }
        }));
    }

    /**
     * 处理灌装信息
     */
    private void handleFillingInfo(GetFillingInfoFirstConfirmationByIdOut out) {
        // The code goes to the view apart from the key–value rows.
        String code = out.getCode();
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("生产批号：", out.getConfectInfoCode(), R.color.textClickableColor));
        data.add(new KeyValueBean("创建人：", out.getCreateUserName()));
        data.add(new KeyValueBean("创建时间：", DateUtil.getDateYYYYMMDDhhmm_java_(out.getCreateDate())));
        data.add(new KeyValueBean("订单号：", out.getOrderCode(), R.color.textClickableColor));
        data.add(new KeyValueBean("产品名：", out.getProductName()));
        // These ids are kept for clickBatchCode and clickOrderCode; when the response has none,
        // those clicks do nothing.
        mProductionBatchId = out.getProductBatchId();
        mOrderId = out.getOrderId();
        getView().setFillingInfo(code, data);
    }

    @Override
    public void clickBatchCode() {
        if (mProductionBatchId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mProductionBatchId);
        getView().jumpProductBatchDetail(bundle);
    }

    @Override
    public void clickOrderCode() {
        if (mOrderId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }
}
