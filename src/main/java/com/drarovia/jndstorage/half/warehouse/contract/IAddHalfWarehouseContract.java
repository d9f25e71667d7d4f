/*
 * Declares the MVP pair for a half-product warehouse form. The presenter adds, updates, loads and
 * name-checks warehouses, deletes partitions, and supplies listeners for an owner picker. The view
 * receives a name error, the owner list with a default choice, partition rows, and basic info as
 * key-value rows paired with the warehouse id.
 */
package com.drarovia.jndstorage.half.warehouse.contract;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IAddHalfWarehouseContract {

    interface View extends BaseView{
        void setWarehouseNameEmpty(String error);
        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> data);
        void setDefault(ChooseBaseBean item);
        void setPartitionDetail(List<HalfWarehouseArea> data);
        void showBacisInfo(Long warehouseId, List<KeyValueBean> data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 添加半成品仓库
         */
        void addHalfWarehouse(String name, String remark);
        /**
         * 半成品仓库存在验证（名称）
         */
        void verifyHalfWarehouseName(Long id, String name, Action0<Boolean> callback);

        /**
         * 查询所有权归属方
         */
        void getAllCompanyOrganizationByOrganizationCodeZZJG014();

        /**
         * Listener for a SingleChooseView pick, called with an Integer and the chosen
         * ChooseBaseBean.
         */
        Action1<Integer, ChooseBaseBean> onChooseViewListener();

        /**
         * Handler given to the SingleChooseView for its no-data case.
         */
        SingleChooseView.OnNoDataListener onChooseViewNoDataListener();

        /**
         * 修改半成品仓库
         */
        void upHalfWarehouseById(Long id, String name, String remark);

        /**
         * 查询半成品仓库数据
         */
        void getHalfWarehouseById(Long id);

        /**
         * 删除半成品仓库分区
         */
        void delHalfWarehouseAreaById(Long id, Action0<Boolean> callback);
    }
}
