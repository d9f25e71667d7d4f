/*
 * Declares the presenter and view sides of the screen that creates a pack warehouse and then
 * manages its partitions. After addPackWarehouse or upPackWarehouseById succeeds, the view
 * receives the warehouse id and summary pairs through showBacisInfo. getPackWarehouseById feeds
 * the partition list to setPartitionDetail, and delPackWarehouseAreaById reports completion
 * through its Boolean callback.
 */
package com.drarovia.jndstorage.pack.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackWarehouseArea;

import java.util.List;

public interface IAddPackWarehouseContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 验证新增打包分区仓库名是否可用
         */
        void verifyPackWarehouseName(Long warehouseId, String name, Action0<Boolean> listener);

        /**
         * 添加打包分区仓库
         */
        void addPackWarehouse(String name, String remark);

        /**
         * 更新打包分区仓库
         */
        void upPackWarehouseById(Long warehouseId, String name, String remark);

        /**
         * 获取打包分区仓库
         */
        void getPackWarehouseById(Long warehouseId);

        /**
         * 删除打包分区
         */
        void delPackWarehouseAreaById(Long warehouseId,Long areaId,Action0<Boolean> listener);
    }

    /**
     * setWarehouseNameEmpty is the only validation callback here; it receives the message to show
     * for a blank name.
     */
    interface View extends BaseView {

        /**
         * 设置仓库名称验证信息
         */
        void setWarehouseNameEmpty(String errorMsg);

        /**
         * 显示仓库基本信息
         */
        void showBacisInfo(Long warehouseId,List<KeyValueBean> keyValues);

        /**
         * 显示分区列表
         */
        void setPartitionDetail(List<PackWarehouseArea> packWarehouseAreas);

    }
}
