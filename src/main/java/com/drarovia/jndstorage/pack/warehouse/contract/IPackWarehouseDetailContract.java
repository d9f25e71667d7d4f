/*
 * Declares the presenter and view sides of the warehouse detail screen. getPackWarehouseById
 * supplies the name, id and remark to setBacisInfo and the partition list to setPartitionDetail.
 * showButton toggles the edit and delete controls, and delPackWarehouseById removes the whole
 * warehouse and reports the outcome through its Boolean callback.
 */
package com.drarovia.jndstorage.pack.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.PackWarehouseArea;

import java.util.List;

public interface IPackWarehouseDetailContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取打包分区仓库
         */
        void getPackWarehouseById(Long warehouseId);

        /**
         * 删除打包分区仓库
         */
        void delPackWarehouseById(Long warehouseId,Action0<Boolean> listener);
    }

    interface View extends BaseView {
        /**
         * 显示仓库基本信息
         */
        void setBacisInfo(String name,String id,String remark);

        /**
         * 显示分区列表
         */
        void setPartitionDetail(List<PackWarehouseArea> packWarehouseAreas);

        /**
         * 显示编辑删除按钮
         */
        void showButton(Boolean show);

    }
}
