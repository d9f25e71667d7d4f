/*
 * Contract for a semi-finished label screen. The presenter loads a half check card by label id,
 * and the view shows the GetHalfCheckCardByIdOut result.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.GetHalfCheckCardByIdOut;

public interface ISemiFinishedLabelContract {
    interface Presenter extends BasePresenter<View> {
        void getHalfCheckCardById(Long labelId);

    }

    interface View extends BaseView {

        void setHalfCheckCard(GetHalfCheckCardByIdOut halfCheckCard);

    }

}
