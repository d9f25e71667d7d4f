/*
 * Builds a packaging process step from a name and a list of operators who each sign. addOperation
 * appends an unsigned operator. onSignatureSuccess attaches the image to the most recent operator
 * and stamps it with the server time returned by goGetSystemTime. checkData requires a name, at
 * least one operator and a signature from every operator. save then turns the list into image
 * joins posted through addPackagingProcess. The view is locked with lockCl when an operator is
 * added and unlocked with unLockCl once that operator's time stamp arrives.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.CommonApi;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.AddPackagingProcessImgJoin;
import com.drarovia.api.produce.pack.in.AddPackagingProcessJoin;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddStepContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddStepPresenterImpl extends BasePresenterImpl<IAddStepContract.View> implements IAddStepContract.Presenter {
    /**
     * Operators in the order they were added; a new signature is always assigned to the last
     * entry.
     */
    private List<SigningMessagesBean> mList = new ArrayList<>();

    @Override
    public void addOperation() {
        SigningMessagesBean bean = new SigningMessagesBean();
        // The label ends in the new operator's 1-based position: with two operators already
        // listed, the new one gets 3.
        bean.setName(String.format("操作人%s", mList.size() + 1));
        bean.setRoleName(String.format("操作人%s", mList.size() + 1));
        mList.add(bean);

        getView().initSignatureView(mList);
        getView().lockCl();
    }

    @Override
    public void onSignatureSuccess(String imgPath) {
        // Assumes the list is not empty; with no operators, get(-1) throws
        // IndexOutOfBoundsException. The image always goes to the last operator, even if an
        // earlier one is still unsigned.
        SigningMessagesBean bean = mList.get(mList.size() - 1);
        bean.setSignatureImg(imgPath);

        // 获取当前系统时间
        getSystemTime(bean);
    }

    private void getSystemTime(SigningMessagesBean bean) {
        getView().showLoading(true);
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.getCode() == 200) {
                    String timestamp = data.getData().getTime();
                    // The server time string is parsed as a long, so a non-numeric value throws
                    // NumberFormatException. If the code is not 200, the operator gets no finish
                    // date and the view stays locked.
                    bean.setFinishDate(Long.parseLong(timestamp));

                    getView().initSignatureView(mList);
                    getView().unLockCl();
                }
            }
        }));
    }

    @Override
    public boolean checkData(String name) {
        if (TextUtils.isEmpty(name)) {
            getView().setErrorHint("工序不能为空");
            return false;
        }
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("未添加操作人");
            return false;
        }
        // A single operator without an image fails the whole check.
        for (SigningMessagesBean bean : mList) {
            if (TextUtils.isEmpty(bean.getSignatureImg())){
                getView().showMessage("操作人签名不能为空");
                return false;
            }
        }
        return true;
    }

    @Override
    public void save(String name, long orderId) {
        getView().showLoading(true);

        AddPackagingProcessJoin joins = new AddPackagingProcessJoin();
        joins.setName(name);
        joins.setPackagingInfoId(orderId);
        List<AddPackagingProcessImgJoin> imgJoins = new ArrayList<>();
        // Produces one image join per operator, in list order, each pairing the signature path
        // with the server time stamped at signing.
        for (SigningMessagesBean bean : mList) {
            AddPackagingProcessImgJoin img = new AddPackagingProcessImgJoin();
            img.setSignatureDate(bean.getFinishDate());
            img.setSignatureImg(bean.getSignatureImg());
            imgJoins.add(img);
        }
        joins.setAddPackagingProcessImgJoins(imgJoins);

        addDisposable(JndProduceApi.addPackagingProcess(joins, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("添加工序成功");
                    // Only a successful save closes the screen; on failure loading is hidden and
                    // the user stays on the page.
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void onNameChange() {
        // With no operators yet, adding the first one is always allowed.
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().setAddEnable(true);
            return;
        }
        // The loop stops at the first unsigned operator, so adding is enabled only when every
        // operator has signed.
        for (SigningMessagesBean bean : mList) {
            if (TextUtils.isEmpty(bean.getSignatureImg())) {
                getView().setAddEnable(false);
                return;
            } else {
                getView().setAddEnable(true);
            }
        }
    }

    @Override
    public void deleteOperation(int index) {
        // Removes the operator by position, and an index out of range throws. Remaining operators
        // keep their original numbered labels because names are set only when an operator is
        // created.
        mList.remove(index);
        getView().initSignatureView(mList);
    }
}
