/*
 * MVP contract for a storage (put-in) detail list. The presenter's getDetail(long) fills the
 * view's PlantrawPutInfo table and a tip made of a code and a total-weight string. Its
 * jumpDetail(int putId) pairs with the view's jumpDetail(Bundle), which opens the storage entry.
 */
package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawPutInfo;

public interface IUnStorageDetailContract {
    interface View extends BaseView {
        /**
         * 显示表格
         *
         * @param result
         */
        void showTable(TableData<PlantrawPutInfo> result);

        /**
         * 设置各种数量以及总重量
         *
         * @param code
         * @param totalWeight
         */
        void setTip(String code, String totalWeight);

        /**
         * 跳转入库明细
         *
         * @param data
         */
        void jumpDetail(Bundle data);
    }

    /**
     * The list is loaded by a long id, while the detail jump takes an int put id.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取明细
         *
         * @param id
         */
        void getDetail(long id);

        /**
         * 跳转到入库详情
         *
         * @param putId
         */
        void jumpDetail(int putId);
    }
}
