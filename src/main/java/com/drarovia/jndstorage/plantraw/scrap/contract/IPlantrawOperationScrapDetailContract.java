/*
 * Defines the view-presenter pair for one plantraw operation scrap. The presenter loads it by id
 * and gives the view its header with key-value pairs plus its detail rows; it can also void a
 * scrap by id with a reason.
 */
package com.drarovia.jndstorage.plantraw.scrap.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrapDetail;

import java.util.List;

public interface IPlantrawOperationScrapDetailContract {
    interface View extends BaseView {
        /**
         * The view gets the scrap and its key-value pairs in one call.
         */
        void setBacisInfo(PlantrawOperationScrap plantrawOperationScrap, List<KeyValueBean> keyValues);

        void setRecyclerScrapDetail(List<PlantrawOperationScrapDetail> plantrawOperationScrapDetails);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawOperationScrapById(Long plantrawOperationScrapId);

        /**
         * The reason text goes along with the id.
         */
        void invalidPlantrawOperationScrapById(Long plantrawOperationScrapId, String reason);
    }
}
