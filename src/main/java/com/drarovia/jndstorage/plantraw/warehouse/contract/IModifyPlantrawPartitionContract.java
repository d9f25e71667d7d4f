/*
 * Contract for editing an existing partition. The presenter loads the area by id and returns it
 * through setBacisInfo. It then checks the name with a Boolean callback, tests the required fields
 * and saves under the area id. The view reports errors for each field and success.
 */
package com.drarovia.jndstorage.plantraw.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyPlantrawPartitionContract {
    interface View extends BaseView {

        /**
         * Gets the whole area object to fill the edit form, not key-value pairs.
         */
        void setBacisInfo(PlantrawWarehouseArea area);

        void setNameError(String errorMsg);

        void setMultilayerError(String errorMsg);

        void setxQuantityError(String errorMsg);

        void setyQuantityError(String errorMsg);

        void setzQuantityError(String errorMsg);

        void upPlantrawWarehouseAreaByIdSuccessful();
    }

    interface Presenter extends BasePresenter<View> {

        //是否多层下拉数据
        List<ChooseBaseBean> getMultilayerChooseBean();

        //验证分区名称
        void verifyPlantrawWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> action0);

        //获取分区数据
        void getPlantrawWarehouseAreaById(Long areaId);

        //保存分区数据
        void saveValidationData(Long areaId, Long warehouseId, String name, Integer isMultilayer, String remark, String xQuantity, String yQuantity, String zQuantity, String xName, String yName, String zName);

        /**
         * Same arguments as the add contract: quantities as text, the multilayer choice as an
         * Integer.
         */
        boolean isEmpty(String name, Integer isMultilayer, String xQuantity, String yQuantity, String zQuantity);
    }
}
