/*
 * Pairs a view and presenter for entering steps. The presenter is handed a filling info id, adds
 * operations and deletes them by position, supplies a text-change callback, checks signing, takes
 * a signature code and saves, while the view gets signer rows and a navigation Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;

import java.util.List;

public interface IAddFillingStepContract {

    interface View extends BaseView{

        void jumpDetail(Bundle bundle);
        void setSignure(List<SigningMessagesBean> signList);
    }
    interface Presenter extends BasePresenter<View>{

        void setFillingInfoId(Long id);
        void addOperation();
        void deleteOperation(Integer position);
        Boolean checkSign();
        JndEditTextView.OnTextChange onTextChange();
        void onSignatureSuccess(String signCode);
        void save();
    }
}
