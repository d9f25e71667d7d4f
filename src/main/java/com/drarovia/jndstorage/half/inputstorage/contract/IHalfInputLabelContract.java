/*
 * Pairs a presenter that requests a check card by half id and batch id with a view that receives
 * the resulting card.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.GetHalfCheckCardByIdOut;

public interface IHalfInputLabelContract {

    interface Presenter extends BasePresenter<View> {

        void getHalfCheckCardById(Long halfId, Long orderBatchId);
    }

    interface View extends BaseView {

        void setHalfCheckCard(GetHalfCheckCardByIdOut checkCard);
    }
}
