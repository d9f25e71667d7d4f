/*
 * Declares the view and presenter for custom receiving of one receive detail. The presenter builds
 * the basic-info key-value rows for a PlantrawReceiveDetail and returns them directly. It also
 * loads every storage detail of a plantraw, which the view shows in a batch table, and the chosen
 * storage details go to the view's list. Both sides expose setTotalWeight with no arguments, so
 * the total has to come from state held on that side.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;

import java.util.List;

public interface ICustomReceiveContract {
    interface View extends BaseView {
        /**
         * 显示选择原料批号表格
         */
        void showChooseBatchTable(TableData tableData);

        /**
         * 显示选择的库存明细列表
         */
        void setRecyclerEditSendShoes(List<PlantrawStorageDetail> list);

        /**
         * 设置总重量
         */
        void setTotalWeight();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取基本信息
         *
         * @return 基本信息键值列表
         */
        List<KeyValueBean> getBasicInfo(PlantrawReceiveDetail detail);

        /**
         * 获取工厂原料所有的库存信息
         */
        void getAllPlantrawStorageDetailByPlantrawId(Long plantrawId);

        /**
         * 设置总重量
         */
        void setTotalWeight();

    }
}
