/*
 * Declares View and Presenter for a first-confirmation detail screen. The Presenter loads the
 * record by id and reacts to order-code, batch-code and signature events. The View shows key-value
 * info, remarks, signatures and five mark strings. Presenter is declared before View yet refers to
 * it, which Java allows for member types.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IFillingFirstConfirmDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getFillingInfoFirstConfirmationById(Long recheckId);

        void clickOrderCode();

        void clickBatchCode();

        void onSignatureSuccess(String mSignatureUrl);
    }

    interface View extends BaseView {
        void setFillingInfo(String title, List<KeyValueBean> keyValueList);

        void jumpOrderDetail(Bundle bundle);

        void jumpProductBatchDetail(Bundle bundle);

        void setKeyRemark(List<KeyValueBean> remarkList);

        void initSignatureView(List<SigningMessagesBean> signingContent);

        void setMark(String mark1, String mark2, String mark3, String mark4, String mark5);

        void displayDialog();
    }
}
