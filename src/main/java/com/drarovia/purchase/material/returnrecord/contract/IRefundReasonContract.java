/*
 * Declares the contract for submitting a return reason: the View adds nothing to BaseView, and
 * save sends the reason text for a record id.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IRefundReasonContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 提交退货原因
         */
        void save(long id, String refuseReason);
    }
}
