/*
 * MVP contract for a scrap record page: the presenter loads a record by id and can invalidate it
 * with a reason string. The view receives the record with two key-value lists, one for basic
 * fields and one for reasons.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;

import java.util.List;

public interface IPlantrawWarehouseScrapDetailContract {

    interface View extends BaseView {
        void setBacisInfo(PlantrawStorageDetailScrap detail, List<KeyValueBean> beans, List<KeyValueBean> reasons);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawStorageDetailScrapById(Long id);
        /**
         * Invalidation needs both the record id and a reason text.
         */
        void invalidPlantrawStorageDetailScrapById(Long id, String reason);
    }
}
