/*
 * Pairs a presenter that requests a return card by id with a view that receives it as a
 * GetHalfReceiveCardByIdOut.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetHalfReceiveCardByIdOut;

public interface IHalfPrintLabelReturnContract {

    interface Presenter extends BasePresenter<View> {
        void getHalfReturnCardById(Long id);

    }

    interface View extends BaseView {

        void setHalfCheckCard(GetHalfReceiveCardByIdOut checkCard);
    }
}
