/*
 * MVP contract for a list of other orders' requirements. The presenter loads it by purchase id,
 * and the view shows an untyped table, a row count and a total weight passed as text.
 */
package com.drarovia.purchase.material.ordersubscribe.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IUnFinishOrderRequireContract {
    interface View extends BaseView {
        /**
         * 显示数据
         *
         * @param result
         */
        void showTable(TableData result);

        /**
         * 设置数量
         *
         * @param value
         */
        void setTotal(int value);

        /**
         * 设置总重量
         *
         * @param totalWeight
         */
        void setTotalWeight(String totalWeight);
    }

    /**
     * The id is a boxed Long, so a null value can reach the presenter; how that case is handled is
     * up to the implementation.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取其他订单需求表
         *
         * @param mPurchaseId
         */
        void getPlantrawOtherOrderNeedById(Long mPurchaseId);
    }
}
