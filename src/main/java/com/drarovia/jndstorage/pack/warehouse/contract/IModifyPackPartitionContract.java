/*
 * Declares the presenter and view sides of the edit-partition screen, which follows the
 * add-partition contract but carries an areaId. getPackWarehouseAreaById loads the existing
 * partition and hands it to setBacisInfo for display. saveValidationData takes the same raw string
 * fields plus areaId, and upPackWarehouseAreaByIdSuccessful reports a finished update.
 * verifyPackWarehouseAreaName also receives the areaId, so the name check knows which partition is
 * being edited.
 */
package com.drarovia.jndstorage.pack.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyPackPartitionContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 验证打包分区名是否可用
         */
        void verifyPackWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> listener);
        /**
         * 保存 验证提交信息
         */
        void saveValidationData(Long warehouseId, Long areaId, String name, Integer multilayer, String remark,
                                String xQuantity, String yQuantity, String zQuantity,
                                String xName, String yName, String zName);

        /**
         * 获取多级选中框内容
         */
        List<ChooseBaseBean> getMultilayerChooseBean();

        /**
         * 获取打包分区信息
         */
        void getPackWarehouseAreaById( Long areaId);
    }

    /**
     * Each error setter takes a message string for one field, so every input can show its own
     * error.
     */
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
         * 设置摘要数据
         */
        void setBacisInfo(PackWarehouseArea item);
        /**
         * 编辑成功
         */
        void upPackWarehouseAreaByIdSuccessful();
    }
}
