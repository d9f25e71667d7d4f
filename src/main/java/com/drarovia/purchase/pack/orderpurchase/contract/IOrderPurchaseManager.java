package com.drarovia.purchase.pack.orderpurchase.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackOrder;

/**
 * 订购单
 */
public interface IOrderPurchaseManager {
    /**
     * Receives the pack order table and total; showTable is called with null when there are no
     * rows.
     */
    interface View extends BaseView {
        /**
         * 显示表格内容
         *
         * @param tableData
         */
        void showTable(TableData<PackOrder> tableData);

        /**
         * 跳转详情页面
         */
        void jumpDetail(Bundle bundle);

        /**
         * 设置总数
         */
        void setTotal(int total);
    }

    /**
     * getListByChange reloads only the row last opened for detail and falls back to a full table
     * refresh.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获得列表数据
         *
         * @param mKeyword    关键词
         * @param putStatus   回料状态
         * @param checkStatus 审核状态
         * @param isShowLoad  是否展示加载动画
         * @param isLoadMore  是否加载更多
         */
        void getPurchaseList(String mKeyword, int putStatus, int checkStatus, boolean isShowLoad, boolean isLoadMore);

        /**
         * 根据index刷新表格
         *
         */
        void getListByChange();
    }

}
