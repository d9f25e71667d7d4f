/*
 * Contract for the read-only warehouse detail screen. The presenter loads a warehouse by id and
 * returns it as basic pairs and a partition list. It can delete the warehouse and reports the
 * result through a Boolean callback.
 */
package com.drarovia.jndstorage.plantraw.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;

import java.util.List;

public interface IPlantrawWarehouseDetailContract {

    interface View extends BaseView {
        /**
         * Lets the presenter decide whether the screen's buttons appear.
         */
        void showButton(Boolean isShow);

        void setBacisInfo(PlantrawWarehouse warehouse, List<KeyValueBean> basic);

        void setPartitionDetail(List<PlantrawWarehouseArea> list);
    }

    interface Presenter extends BasePresenter<View> {

        void getPlantrawWarehouseById(Long warehouseId);

        void delPlantrawWarehouseById(Long warehouseId, Action0<Boolean> action0);
    }
}
