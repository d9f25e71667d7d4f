/*
 * Declares the MVP pair that saves a refund reason for a record id.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IRefundReasonContract {
    /**
     * Declares nothing beyond BaseView.
     */
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 保存退款原因
         */
        void save(Long id, String reason);
    }
}
