/*
 * Declares the MVP pair for editing an existing partition. The presenter loads the area by id,
 * checks its name, and validates and saves new input. The view fills its form through
 * setBacisInfo, shows per-field errors and is told when the update succeeds.
 */
package com.drarovia.jndstorage.half.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyHalfPartitionContract {

    interface View extends BaseView{
        void setNameError(String error);
        void setMultilayerError(String error);
        void setZquantityError(String error);
        void setXquantityError(String error);
        void setYquantityError(String error);
        void upHalfWarehouseAreaByIdSuccessful();
        void setBacisInfo(HalfWarehouseArea item);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 半成品分区名称验证
         */
        void verifyHalfWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> callback);

        /**
         * Unlike the add contract, it carries both the owning warehouse id and the id of the area
         * being changed.
         */
        void saveValidationData(Long warehouseId, Long areaId, String name, Integer multilayer, String remark, String xQuantity, String yQuantity
                , String zQuantity, String xName, String yName, String zName);

        List<ChooseBaseBean> getMultilayerChooseBean();

        /**
         * The loaded area is expected back through the view's setBacisInfo.
         */
        void getHalfWarehouseAreaById(Long id);
    }
}
