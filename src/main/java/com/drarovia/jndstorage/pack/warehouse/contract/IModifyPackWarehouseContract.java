/*
 * Declares the presenter and view sides of the edit-warehouse screen. Unlike the add contract,
 * showBacisInfo receives the name, id, summary pairs and remark as separate arguments, and
 * saveSuccess reports a completed update. Partitions are listed via setPartitionDetail and removed
 * through delPackWarehouseAreaById with a Boolean callback.
 */
package com.drarovia.jndstorage.pack.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackWarehouseArea;

import java.util.List;

public interface IModifyPackWarehouseContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 验证编辑打包分区仓库名是否可用
         */
        void verifyPackWarehouseName(Long warehouseId, String name, Action0<Boolean> listener);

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
     * The id reaches showBacisInfo as a String, while the presenter methods take Long ids.
     */
    interface View extends BaseView {

        /**
         * 设置仓库名称验证信息
         */
        void setWarehouseNameEmpty(String errorMsg);

        /**
         * 显示仓库基本信息
         */
        void showBacisInfo(String name,String id,List<KeyValueBean> keyValues,String remark);

        /**
         * 显示分区列表
         */
        void setPartitionDetail(List<PackWarehouseArea> packWarehouseAreas);

        /**
         * 保存成功
         */
        void saveSuccess();
    }
}
