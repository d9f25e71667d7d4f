/*
 * Pairs a view and presenter for a first confirmation edit. The presenter loads by id, takes a
 * signature code and handles batch and order code clicks, while the view shows a five-string mark
 * block, a key person with key/value rows, signer rows and three navigation Bundles.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IFillingEditFirstConfirmContract {

    interface View extends BaseView {

        void setMark(String title, String unit, String total, String cause, String change);
        void setFillingInfo(String keyPerson, List<KeyValueBean> keyValueBeans);
        void initSignatureView(List<SigningMessagesBean> signatureBeans);
        void jumpProductBatchDetail(Bundle bundle);
        void jumpDetail(Bundle bundle);
        void jumpOrderDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getFillingInfoFirstConfirmationById(Long id);
        void onSignatureSuccess(String code);
        void clickBatchCode();
        void clickOrderCode();
    }

}
