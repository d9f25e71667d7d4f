/*
 * Declares the MVP pair for adding a partition to a half-product warehouse: the presenter checks
 * the name and validates and saves the form, and reports back through the view's per-field error
 * setters and its success call.
 */
package com.drarovia.jndstorage.half.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddHalfPartitionContract {

    interface View extends BaseView{
        void setNameError(String error);
        void setMultilayerError(String error);
        void setZquantityError(String error);
        void setXquantityError(String error);
        void setYquantityError(String error);
        void addHalfWarehouseAreaSuccessful();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 添加半成品分区验证
         */
        void verifyHalfWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> callback);

        /**
         * Quantities arrive as raw text, so the presenter can report empty or non-integer input
         * for each field.
         */
        void saveValidationData(Long halfWarehouseId, String name, Integer multilayer, String remark, String xQuantity, String yQuantity
                , String zQuantity, String xName, String yName, String zName);

        /**
         * Options for the multilayer choice, whose ids serve as the multilayer codes passed to
         * saveValidationData.
         */
        List<ChooseBaseBean> getMultilayerChooseBean();
    }
}
