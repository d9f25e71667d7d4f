/*
 * Declares the view and presenter pair for a return label: the presenter loads print data by
 * history id and hands it to the view through setLabelInfo.
 */
package com.drarovia.jndstorage.plantraw.returns.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;

public interface IPlantrawReturnLabelContract {

    interface View extends BaseView {

        void setLabelInfo(PlantrawDetailPrint info);
    }

    interface Presenter extends BasePresenter<IPlantrawReturnLabelContract.View> {

        void getPlantrawReturnPrintDataById(Long historyId);
    }
}
