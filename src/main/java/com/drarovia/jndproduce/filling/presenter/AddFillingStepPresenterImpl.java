/*
 * Runs the add-filling-step form: it keeps a list of operator signature slots, adds a slot on
 * request and attaches each new signature to the last slot, stamping it with the server's time.
 * Saving checks that the list is non-empty and every slot is signed, then posts the process for
 * the filling id and step name with one signature entry per slot and goes back on success.
 * setFillingInfoId should run before save, and mName follows the text listener returned by
 * onTextChange.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.CommonApi;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.AddPackagingProcessImgJoin;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IAddFillingStepContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建灌装步骤
 */
public class AddFillingStepPresenterImpl extends BasePresenterImpl<IAddFillingStepContract.View> implements IAddFillingStepContract.Presenter{

    /**
     * Stays 0 until setFillingInfoId is called.
     */
    private long mId;
    private String mName = "";
    /**
     * The operator slots in display order; every view refresh receives this same list.
     */
    private final List<SigningMessagesBean> mList = new ArrayList<>();
    @Override
    public void setFillingInfoId(Long id) {
        this.mId = id;
    }
    @Override
    public void addOperation() {
        // The label number is the current size plus one, so with two slots the new one is "操作人3".
        int i = mList.size() + 1;
        SigningMessagesBean bean = new SigningMessagesBean("操作人" + i, 0L, "");
        bean.setRoleName("操作人" + i);
        mList.add(bean);
        getView().setSignure(mList);
    }
    @Override
    public JndEditTextView.OnTextChange onTextChange() {
        // Each text change replaces mName with the full current text.
        return (text, start, before, count) -> mName = text;
    }
    @Override
    public void save() {
        String[] images = new String[mList.size()];
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("请添加操作人");
            return;
        }
        boolean isSign = true;
        // Every slot is checked even after one is unsigned; a single missing signature stops the
        // save after the loop.
        for (int i = 0; i < images.length; i++) {
            if (TextUtils.isEmpty(mList.get(i).getSignatureImg())) {
                getView().showMessage("请为操作人签名");
                isSign = false;
            }
            images[i] = mList.get(i).getSignatureImg();
        }
        if (!isSign) {
            return;
        }
        List<AddPackagingProcessImgJoin> joinList = new ArrayList<>();
        for (SigningMessagesBean bean: mList) {
            AddPackagingProcessImgJoin addJoin = new AddPackagingProcessImgJoin();
            // The signature date is the finishDate filled in from the server time when the
            // signature was recorded.
            addJoin.setSignatureDate(bean.getFinishDate());
            addJoin.setSignatureImg(bean.getSignatureImg());
            joinList.add(addJoin);
        }
        addFillingProcess(joinList);
    }
    /**
     * 新增灌装工序
     */
    private void addFillingProcess(List<AddPackagingProcessImgJoin> joinList) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.addFillingProcess(mId, mName, joinList, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                 getView().closeProgress();
                 // No data class is given because only the response code is read.
                 ResponseData<Object> data = new ResponseData<>(response.body(), null);
                 if (data.getCode() == 200) {
                     getView().goBack(null);
                 }
            }
        }));
    }
    @Override
    public void onSignatureSuccess(String base64) {
        // The signature always goes to the last slot, so this needs at least one slot; with an
        // empty list the index is -1.
        int i = mList.size() - 1;
        mList.get(i).setSignatureImg(base64);
        getSystemTime(mList.get(i));
    }
    /**
     * The bean is captured before the request, so a slot added later does not receive this time.
     */
    private void getSystemTime(SigningMessagesBean bean) {
        getView().showLoading(true);
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                  getView().showLoading(false);
                  ResponseData<SystemTime> data = new ResponseData<>(response.body(),
                          SystemTime.class);
                  if (data.getCode() == 200) {
                      String time = data.getData().getTime();
                      // The server time string is parsed as a long, and the list is redrawn only
                      // after the time is stored.
                      bean.setFinishDate(Long.parseLong(time));
                      getView().setSignure(mList);
                  }
            }
        }));
    }

    @Override
    public void deleteOperation(Integer position) {
        // An index at or past the end is ignored, but the view is still refreshed.
        if (position < mList.size()) {
            mList.remove(position.intValue());
        }
        getView().setSignure(mList);
    }
    @Override
    public Boolean checkSign() {
        // Returns true for an empty list, since there is no slot left unsigned.
        boolean isSign = true;
        for (SigningMessagesBean bean: mList) {
            if (TextUtils.isEmpty(bean.getSignatureImg())) {
                isSign = false;
            }
        }
        return isSign;
    }

}
