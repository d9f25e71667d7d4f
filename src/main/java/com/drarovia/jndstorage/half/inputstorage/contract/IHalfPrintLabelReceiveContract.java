/*
 * Pairs a presenter that requests a receive card by id with a view that receives the parsed
 * GetHalfReceiveCardByIdOut.
 */
package com.drarovia.jndstorage.half.inputstorage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetHalfReceiveCardByIdOut;

public interface IHalfPrintLabelReceiveContract {

    interface Presenter extends BasePresenter<View> {

        void getHalfReceiveCardById(Long id);
    }

    interface View extends BaseView {

        void setHalfCheckCard(GetHalfReceiveCardByIdOut checkCard);

    }
}
