/*
 * Contract for the warehouse add screen. The presenter creates a warehouse, updates one by id and
 * loads it with its partitions. It also deletes a partition and checks the warehouse name. The
 * view receives a name error, the basic info pairs and the partition list.
 */
package com.drarovia.jndstorage.plantraw.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;

import java.util.List;

public interface IAddPlantrawWarehouseContract {
    interface View extends BaseView {

        void setWarehouseNameEmpty(String errorMsg);

        void showBacisInfo(PlantrawWarehouse warehouse, List<KeyValueBean> basic);

        void setPartitionDetail(List<PlantrawWarehouseArea> list);
    }

    interface Presenter extends BasePresenter<View> {

        void addPlantrawWarehouse(String warehouseName, String remark);

        //验证仓库名称
        void verifyPlantrawWarehouseName(Long id, String warehouseName, Action0<Boolean> action0);

        /**
         * Takes the warehouse id, unlike addPlantrawWarehouse, so the same screen can also save
         * edits.
         */
        void upPlantrawWarehouseById(Long id, String warehouseName, String remark);

        /**
         * Takes both the warehouse id and the area id, and reports the result through the Boolean
         * callback, not a view method.
         */
        void delPlantrawWarehouseAreaById(Long id, Long areaId, Action0<Boolean> action0);

        void getPlantrawWarehouseById(Long warehouseId);
    }
}
