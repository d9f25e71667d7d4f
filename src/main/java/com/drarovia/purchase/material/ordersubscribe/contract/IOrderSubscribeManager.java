package com.drarovia.purchase.material.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.OrderPlantrawDispose;

public interface IOrderSubscribeManager {
    interface View extends BaseView {
        /**
         * 显示表格
         *
         * @param result
         */
        void showTable(TableData<OrderPlantrawDispose> result);

        /**
         * 设置总数
         * @param total
         */
        void setTotal(int total);

        /**
         * 跳转到订单详情
         *
         * @param data
         */
        void jumpDetail(Bundle data);

        /**
         * 跳转修改发布
         * @param data
         */
        void jumpUpdate(Bundle data);
    }

    /**
     * pageNum selects the page of the order list. isSearch and tabSearchCondition are independent
     * flags, so a keyword search can run with or without the tab filter. getListByChange takes no
     * arguments, so the presenter must keep the current tab state itself.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取订单需求列表
         *
         * @param keywords           关键字
         * @param pageNum            页数
         * @param isSearch           是否搜索
         * @param tabSearchCondition 是否用tab上的条件搜索
         */
        void getOrderSubscribeList(String keywords, int pageNum, boolean isSearch, boolean tabSearchCondition);


        /**
         * 根据tab的切换做搜索
         */
        void getListByChange();
    }
}
