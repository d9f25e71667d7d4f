/*
 * Contract for the warehouse edit screen. It has the same view methods as the add contract, and
 * its presenter can update, load and delete partitions and check the name, but it cannot create a
 * warehouse.
 */
package com.drarovia.jndstorage.plantraw.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;

import java.util.List;

public interface IModifyPlantrawWarehouseContract {
    interface View extends BaseView {

        void setWarehouseNameEmpty(String errorMsg);

        void showBacisInfo(PlantrawWarehouse warehouse, List<KeyValueBean> basic);

        void setPartitionDetail(List<PlantrawWarehouseArea> list);
    }

    interface Presenter extends BasePresenter<View> {

        //验证仓库名称
        void verifyPlantrawWarehouseName(Long id, String warehouseName, Action0<Boolean> action0);

        void upPlantrawWarehouseById(Long id, String warehouseName, String remark);

        /**
         * The result of the delete comes back only through the Boolean callback.
         */
        void delPlantrawWarehouseAreaById(Long id, Long areaId, Action0<Boolean> action0);

        void getPlantrawWarehouseById(Long warehouseId);
    }
}
