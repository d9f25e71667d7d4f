/*
 * Contract for the screen that adds a partition to a warehouse. The view shows an error for each
 * field and a success callback. The presenter supplies the multilayer choices and checks the name
 * through a Boolean callback. It also tests the required fields and saves. Quantities travel as
 * raw text for the presenter to handle.
 */
package com.drarovia.jndstorage.plantraw.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPlantrawPartitionContract {
    interface View extends BaseView {

        void setNameError(String errorMsg);

        void setMultilayerError(String errorMsg);

        void setxQuantityError(String errorMsg);

        void setyQuantityError(String errorMsg);

        void setzQuantityError(String errorMsg);

        void addPlantrawWarehouseAreaSuccessful();
    }

    interface Presenter extends BasePresenter<View> {

        //是否多层下拉数据
        List<ChooseBaseBean> getMultilayerChooseBean();

        //验证分区名称
        void verifyPlantrawWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> action0);

        /**
         * Receives the fields as entered, with quantities as text, and answers with a Boolean
         * instead of a view callback.
         */
        boolean isEmpty(String name, Integer isMultilayer, String xQuantity, String yQuantity, String zQuantity);

        /**
         * The warehouse id ties the new partition to its warehouse. The area has no id yet, unlike
         * the modify contract's save.
         */
        void saveValidationData(Long warehouseId, String name, Integer isMultilayer, String remark, String xQuantity, String yQuantity, String zQuantity, String xName, String yName, String zName);
    }
}
