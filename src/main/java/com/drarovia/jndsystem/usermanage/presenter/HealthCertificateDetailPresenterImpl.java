/*
 * Shows one health-certificate record as labelled rows with its certificate image and two signer
 * entries, and lets a signature be submitted against it. getUserHealthById loads the record,
 * builds three rows, stores the image in mPic and calls initSignature. showPic later reads mPic to
 * open a one-picture viewer. onSignatureSuccess sends the signature code; on code 200 it posts two
 * FragmentResult events and reloads the same record so the view picks up the new signature state.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetUserHealthByUserIdItemOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IHealthCertificateDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HealthCertificateDetailPresenterImpl extends BasePresenterImpl<IHealthCertificateDetailContract.View> implements IHealthCertificateDetailContract.Presenter {


    /**
     * Certificate image from the latest successful load; it is null until getUserHealthById
     * succeeds, so an earlier showPic passes a list holding null.
     */
    private String mPic;

    @Override
    public void getUserHealthById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserHealthById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUserHealthByUserIdItemOut> data = new ResponseData<>(response.body(), GetUserHealthByUserIdItemOut.class);
                if (data.getCode()==200 && data.getData()!=null){
                    GetUserHealthByUserIdItemOut education = data.getData();
                    education.init();
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean("健康证编号：",education.getHealthCode()));
                    list.add(new KeyValueBean("发放日期：",education.getBeginDateStr()));
                    list.add(new KeyValueBean("失效日期：",education.getEndDateStr()));
                    mPic = education.getCertificateImg();
                    getView().setData(list,education.getCertificateImg());

                    // Signer entries are rebuilt on every successful load, including the reload
                    // after a signature.
                    initSignature(data.getData());
                }
            }
        }));
    }

    /**
     * Builds two signer entries, recorder first and reviewer second. The recorder's image and date
     * are always copied. The reviewer's are copied only when the check-user signature image is
     * non-empty, so an unreviewed record yields a reviewer entry with just name and role.
     */
    private void initSignature(GetUserHealthByUserIdItemOut out){
        List<SigningMessagesBean> list = new ArrayList<>();
        //第一个签字人：记录人
        SigningMessagesBean sign1 = new SigningMessagesBean();
        sign1.setName("记录人");
        sign1.setRoleName("记录人");
        sign1.setSignatureImg(out.getRecordUserSignatureImg());
        sign1.setFinishDate(out.getRecordUserSignatureDate());
        list.add(sign1);

        //第二个签字人：审核人
        SigningMessagesBean sign2 = new SigningMessagesBean();
        sign2.setName("审核人");
        sign2.setRoleName("审核人");
        if (!TextUtils.isEmpty(out.getCheckUserSignatureImg())){
            sign2.setSignatureImg(out.getCheckUserSignatureImg());
            sign2.setFinishDate(out.getCheckUserSignatureDate());
        }
        list.add(sign2);

        getView().initSignature(list);
    }

    @Override
    public void showPic() {
        List<String> list = new ArrayList<>();
        list.add(mPic);
        Bundle b = new Bundle();
        // The cast holds because list was created as an ArrayList just above; position 0 selects
        // its single image.
        b.putStringArrayList("picture_list", (ArrayList<String>) list);
        b.putInt("picture_pos", 0);
        getView().showPic(b);
    }


    @Override
    public void onSignatureSuccess(Long id,String code) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.disposeUserHealthById(id, code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(),null);
                if (data.getCode()==200){
                    // Both events carry fixed codes and are posted before the reload starts.
                    EventBus.getDefault().post(new FragmentResult(824));
                    EventBus.getDefault().post(new FragmentResult(785));
                    getUserHealthById(id);
                }
            }
        }));
    }
}
