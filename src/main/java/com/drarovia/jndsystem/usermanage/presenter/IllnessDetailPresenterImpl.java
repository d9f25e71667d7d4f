/*
 * Loads one illness record by id and fills a detail view in three parts. It sends labelled rows
 * for description, onset date and handling result, then two signer entries, then the record's
 * images together with its PDF value. Each part is sent only when the response code is 200 and a
 * payload is present, and init() is called on the parsed GetUserIllByIdOut first. initSignature
 * follows the same recorder/reviewer rule as the health-certificate detail.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetUserIllByIdOut;
import com.drarovia.api.system.out.UserIllImg;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IIllnessDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class IllnessDetailPresenterImpl extends BasePresenterImpl<IIllnessDetailContract.View> implements IIllnessDetailContract.Presenter {
    @Override
    public void getUserIllById(Long id) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserIllById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUserIllByIdOut> data = new ResponseData<>(response.body(), GetUserIllByIdOut.class);
                if (data.getCode()==200 && data.getData()!=null){
                    GetUserIllByIdOut illness = data.getData();
                    illness.init();
                    List<KeyValueBean> list = new ArrayList<>();
                    list.add(new KeyValueBean("症状描述：",illness.getDecription()));
                    list.add(new KeyValueBean("发病日期：",illness.getBeginDateStr()));
                    list.add(new KeyValueBean("处理结果：",illness.getDispose()));
                    getView().setData(list);

                    // Signatures are pushed after the rows and before the images, all from the
                    // same parsed object.
                    initSignature(illness);

                    //设置影像及文档
                    List<String> imgList = new ArrayList<>();
                    // Each UserIllImg contributes its certificate image in list order; an empty
                    // list gives setRecord an empty image list.
                    for (UserIllImg img :illness.getUserIllImgs()
                         ) {
                        imgList.add(img.getCertificateImg());
                    }
                    // The PDF value is passed alongside the images as it arrives from the payload.
                    getView().setRecord(imgList,illness.getCertificatePdf());
                }
            }
        }));
    }

    /**
     * Builds recorder and reviewer entries in that order. The reviewer's image and date are filled
     * only when the check-user signature image is non-empty.
     */
    private void initSignature(GetUserIllByIdOut out){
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
}
