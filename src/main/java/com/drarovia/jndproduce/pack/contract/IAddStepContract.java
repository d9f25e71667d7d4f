/*
 * Declares the view and presenter pair for adding a step. The view sets up a signature view from
 * signing messages, toggles locks and the add control, shows an error hint and a button, and goes
 * back. The presenter checks input, adds and deletes operations by position, reacts to name
 * changes and saves with a signature URL and id.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IAddStepContract {

    interface View extends BaseView{

        void initSignatureView(List<SigningMessagesBean> signingMessagesBeanList);

        void back();

        void lockCl();

        void unLockCl();

        void setAddEnable(boolean isLock);

        void setErrorHint(String text);

        void showButton();

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Returns a primitive boolean, so a result is always either true or false.
         */
        boolean checkData(String data);

        void onSignatureSuccess(String url);

        void onNameChange();

        void addOperation();

        void save(String signatureUrl, long id);

        /**
         * Operations are removed by list position alone, with no id passed.
         */
        void deleteOperation(int position);

    }

}
