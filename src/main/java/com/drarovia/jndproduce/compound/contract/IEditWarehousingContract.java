/*
 * Declares a presenter/view pair for a storage task form. The Presenter handles three indexed item
 * actions and publishes the task from a PublishHalfStorageTaskJoin. The View declares the same
 * three indexed actions and a jump to the detail screen.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskHalfPutPieceDetail;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskJoin;

import java.util.List;

public interface IEditWarehousingContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The same signature appears in the View, and the parameter names differ (inData vs data)
         * but not the types, so one class implementing both has a single method for each of the
         * three actions.
         */
        void setAverageResidualWeightClick(int position, List<PublishHalfStorageTaskHalfPutPieceDetail> inData);
        void setResidualQuantityClick(int position);
        void setPrintStorageLabelClick(int position);
        /**
         * The whole task travels in the join object, so it must be fully built before this call.
         */
        void publishHalfPutStorageTask(PublishHalfStorageTaskJoin inData);
    }

    interface View extends BaseView {
        void setAverageResidualWeightClick(int position, List<PublishHalfStorageTaskHalfPutPieceDetail> data);
        void setResidualQuantityClick(int position);
        void setPrintStorageLabelClick(int position);
        /**
         * Takes no Bundle, so the detail screen gets nothing through this call.
         */
        void jumpWarehousingDetailFragment();
    }

}
