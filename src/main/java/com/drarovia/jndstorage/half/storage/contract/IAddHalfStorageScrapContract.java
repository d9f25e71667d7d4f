/*
 * Declares the pair for publishing a scrap task. The Presenter loads a record and a department
 * list, then publishes the task from separate fields. The View shows remarks, a code and
 * departments, sets up a signature view and navigates to the scrap detail.
 */
package com.drarovia.jndstorage.half.storage.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddHalfStorageScrapContract {
    interface Presenter extends BasePresenter<View> {
        void getHalfStorageById(Long halfStorageId);

        /**
         * The flag is passed as defaultChoose, and the list it loads reaches the View through
         * setDepartment.
         */
        void getDepartment(boolean defaultChoose);

        /**
         * Takes the reason code, examine text, remark and chosen department as separate arguments,
         * unlike the rework contract, which takes one request object.
         */
        void publishHalfStorScrapTask(String scrapReasonCode, String examine, String remark, ChooseBaseBean chooseBaseBean);
    }

    interface View extends BaseView {
        /**
         * Unlike the rework contract, setKeyRemark here also takes the residue weight in kg.
         */
        void setKeyRemark(List<KeyValueBean> keyValueBeans, String residueWeight);

        void setCode(String code);

        void setDepartment(List<ChooseBaseBean> chooseBaseBeans);

        void jumpScrapDetail(Bundle bundle);

        void initSignatureView(Long halfStorageId);
    }
}
