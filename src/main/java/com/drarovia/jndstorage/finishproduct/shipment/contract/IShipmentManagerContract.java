package com.drarovia.jndstorage.finishproduct.shipment.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.bean.FinishedDeliver;

/**
 * Contract for the paged shipment list screen.
 */
public interface IShipmentManagerContract {
    /**
     * getListByChange reloads when the filter conditions change. In getShipmentList the refresh
     * flag and the dialog flag are independent, so a refresh can run without a loading dialog.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 根据条件改变获取数据
         */
        void getListByChange();

        /**
         *
         * @param mIsRefresh 是否刷新
         * @param mIsShowDialog 是否显示dialog
         * @param quicklyQueryType 快速搜索类型
         * @param brandCode
         */
        void getShipmentList(boolean mIsRefresh, boolean mIsShowDialog, int quicklyQueryType, String brandCode);
    }

    /**
     * The total is passed separately from the table data.
     */
    interface View extends BaseView {
        /**
         * 显示整个表格
         * @param tableData
         */
        void showTable(TableData<FinishedDeliver> tableData);

        /**
         * 设置total
         * @param total
         */
        void setTotal(int total);

        /**
         * 跳转查看详情
         *
         * @param bundle
         */
        void jumpOrderDetail(Bundle bundle);

        /**
         * 跳转处理
         *
         * @param bundle
         */
        void jumpOrderHandle(Bundle bundle);
    }
}
