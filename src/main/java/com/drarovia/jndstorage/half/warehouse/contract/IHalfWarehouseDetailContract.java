/*
 * Declares the MVP pair for a single half-product warehouse's detail screen: the presenter loads
 * or deletes the warehouse, and the view shows four text fields, the partition rows and whether
 * action buttons appear.
 */
package com.drarovia.jndstorage.half.warehouse.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfWarehouseArea;

import java.util.List;

public interface IHalfWarehouseDetailContract {

    interface View extends BaseView{
        void setBacisInfo(String name, String organization, String code, String remarks);
        void setPartitionDetail(List<HalfWarehouseArea> data);
        void showButton(Boolean isShow);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 查询半成品仓库数据
         */
        void getHalfWarehouseById(Long id);
        /**
         * 删除半成品仓库
         */
        void delHalfWarehouseById(Long id, Action0<Boolean> callback);
    }
}
