/*
 * Declares the MVP pair for editing a half-product warehouse. The presenter name-checks, updates
 * and loads the warehouse, deletes its partitions, and supplies owner-picker listeners. The view
 * gets the full loaded record with prepared key-value rows and the owner name, the owner list with
 * a default, partition rows, a name error and a save-success call.
 */
package com.drarovia.jndstorage.half.warehouse.contract;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.out.GetHalfWarehouseByIdOut;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public interface IModifyHalfWarehouseContract {

    interface View extends BaseView{
        void setWarehouseNameEmpty(String error);
        void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> data);
        void setDefault(ChooseBaseBean item);
        void setPartitionDetail(List<HalfWarehouseArea> data);
        /**
         * The full record, the key-value rows and the owner name are handed over separately in one
         * call.
         */
        void showBacisInfo(GetHalfWarehouseByIdOut data, List<KeyValueBean> simpleData, String organization);
        void saveSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 半成品仓库存在验证（名称）
         */
        void verifyHalfWarehouseName(Long id, String name, Action0<Boolean> callback);

        /**
         * 查询所有权归属方
         */
        void getAllCompanyOrganizationByOrganizationCodeZZJG014();
        Action1<Integer, ChooseBaseBean> onChooseViewListener();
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
        void delHalfWarehouseAreaById(Long id);
    }
}
