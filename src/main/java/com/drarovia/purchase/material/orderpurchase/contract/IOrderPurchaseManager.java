package com.drarovia.purchase.material.orderpurchase.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.PlantrawOrder;

/**
 * Contract for the purchase order list screen.
 */
public interface IOrderPurchaseManager {

    interface View extends BaseView {


        /**
         * 展示表格
         *
         * @param data
         */
        void showTable(TableData<PlantrawOrder> data);

        /**
         * 跳转到详情页面
         *
         * @param bundle
         */
        void jumpDetail(Bundle bundle);


        /**
         * 显示数量
         *
         * @param total
         */
        void setTotal(int total);


    }

    /**
     * Paging is passed explicitly. is_more tells whether the result is added to the rows already
     * loaded rather than replacing them.
     */
    interface Presenter extends BasePresenter<IOrderPurchaseManager.View> {


        /**
         * 获取采购订单列表
         *
         * @param keyword
         * @param pageNo
         * @param pageSize
         * @param is_more 是否加载更多
         * @param isNeedLoading 是否需要loading
         */
        void getPurchaseList(String keyword, int pageNo, int pageSize, boolean is_more, boolean isNeedLoading);

        void getListByChange();

    }

}
