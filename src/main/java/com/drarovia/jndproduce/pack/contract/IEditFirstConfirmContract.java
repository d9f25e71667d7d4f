/*
 * Declares the view and presenter pair for editing a first confirmation. The view sets up a
 * signature view, shows a title with key-value info and receives mark data, and it navigates with
 * a Bundle. The presenter loads a detail, saves a signature with an order id and exposes the order
 * id.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmUserSignatureByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IEditFirstConfirmContract {

    interface View extends BaseView {

        void initSignatureView(List<SigningMessagesBean> signatureData);

        void jumpDetail(Bundle bundle);

        void setBaseInfo(String title, List<KeyValueBean> titleInfo);

        /**
         * The view is given the whole ResponseData wrapper, not just the unwrapped
         * GetPackagingInfoAffirmUserSignatureByIdOut body.
         */
        void setMarkData(ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut> markData);

    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long orderId);

        void save( String signature, long orderId);

        /**
         * Returns a primitive long, so there is no null value to signal that an id is not set.
         */
        long getOrderId();

    }

}
