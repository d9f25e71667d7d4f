/*
 * Defines the view and presenter contract for editing shipped quantities. The presenter receives
 * the detail rows and the shipment id, then saves them. The view shows the rows, can scroll to one
 * position, and can close the screen.
 */
package com.drarovia.jndstorage.finishproduct.shipment.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetFinishedDeliveryDetailByIdOut;

import java.util.List;

public interface IEditSendOutInfoContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 保存
         */
        void save();

        /**
         *
         * @param details
         * @param id
         */
        void setInfo(List<GetFinishedDeliveryDetailByIdOut> details,long id);
    }

    interface View extends BaseView {
        void setRecyclerList(List<GetFinishedDeliveryDetailByIdOut> list);

        void back();

        void scrollToPosition(int position);
    }

}
