/*
 * Declares the presenter and view sides of the add-partition screen. The view passes the form
 * fields as raw strings to saveValidationData. That method reports each missing field through the
 * matching set...Error callback and, once all checks pass, leads to
 * addPackWarehouseAreaSuccessful. Name availability is checked separately through
 * verifyPackWarehouseAreaName, whose answer comes back asynchronously through a Boolean callback.
 */
package com.drarovia.jndstorage.pack.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddPackPartitionContract {
    /**
     * Quantities arrive as strings so that an empty field can be reported before any parsing.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 验证打包分区名是否可用
         */
        void verifyPackWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> listener);
        /**
         * 保存 验证提交信息
         */
        void saveValidationData(Long warehouseId, String name, Integer multilayer, String remark,
                                String xQuantity, String yQuantity, String zQuantity,
                                String xName, String yName, String zName);

        /**
         * 获取多级选中框内容
         */
        List<ChooseBaseBean> getMultilayerChooseBean();
    }

    interface View extends BaseView {

        /**
         * 设置分区名验证结果
         */
        void setNameError(String errorMsg);

        /**
         * 设置x数量验证结果
         */
        void setXquantityError(String errorMsg);

        /**
         * 设置y数量验证结果
         */
        void setYquantityError(String errorMsg);

        /**
         * 设置z数量验证结果
         */
        void setZquantityError(String errorMsg);

        /**
         * 设置选择多级验证结果
         */
        void setMultilayerError(String errorMsg);

        /**
         * 添加成功
         */
        void addPackWarehouseAreaSuccessful();

    }
}
