/*
 * MVP contract for a label screen: the presenter fetches print data by stock detail id and the
 * view receives it through setLabelInfo.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawDetailPrint;

public interface IPlantrawStorageInventoryLabelContract {

    interface View extends BaseView {
        void setLabelInfo(PlantrawDetailPrint print);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId(Long id);
    }
}
