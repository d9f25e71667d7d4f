/*
 * Defines a contract whose Presenter loads by a primitive long id and takes a comment through
 * onLoss. The View shows a code and name, a detail list, key-value remarks, a status-driven button
 * and a signature view, and can close itself.
 */
package com.drarovia.jndproduce.pack.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackOperationScrapDetail;

import java.util.List;

public interface IPackScrapDetailContract {
    interface View extends BaseView {

        void setCode(String number, String name);

        void setRecyclerList(List<PackOperationScrapDetail> data);

        void setKeyRemark(List<KeyValueBean> data);

        void showButton(int status);

        void back();

        /**
         * Both dataId and status are boxed here, while showButton takes a primitive int, so only
         * this call can carry a null status to the View.
         */
        void initSignatureView(Long dataId, String taskCode, Integer status);
    }

    interface Presenter extends BasePresenter<View> {

        void getDetail(long id);

        void onLoss(String comment);
    }
}
