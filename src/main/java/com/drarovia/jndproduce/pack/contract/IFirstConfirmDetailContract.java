/*
 * Declares the view and presenter pair for a first-confirmation detail. The view shows base info,
 * key remarks and mark data, sets up a signature view and shows a tips dialog. The presenter
 * exposes the order id, loads the detail, saves a signature URL with an id and processes signature
 * data.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmUserSignatureByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IFirstConfirmDetailContract {

    interface View extends BaseView {
        void setBaseInfo(String outPutNumber, List<KeyValueBean> scrapInfo);

        void setKeyRemark(List<KeyValueBean> keyRemark);

        /**
         * The full ResponseData wrapper is passed to the view, which must unwrap it.
         */
        void setMarkData(ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut> markData);

        void initSignatureView(List<SigningMessagesBean> signatureData);

        void displayTipsDialog();

    }

    interface Presenter extends BasePresenter<View> {

        long getOrderId();

        void save(String signatureUrl, long id);

        /**
         * num and userId are boxed Long, so null can arrive and unboxing it would throw
         * NullPointerException.
         */
        void handleSignatureData(String option, String remark, Long num, Long userId);

        /**
         * The id is a primitive long and cannot be null.
         */
        void getDetail(long orderId);

    }

}
