/*
 * Declares the presenter and view sides of the paged pack-warehouse list. The presenter supplies
 * the search bar's text-change and search-click listeners and loads pages through
 * getPackWarehousePage, which takes a loading-indicator flag and an isUp flag. The view renders
 * results as TableData, shows the total count, and opens a detail screen from a Bundle.
 */
package com.drarovia.jndstorage.pack.warehouse.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackWarehouseSettingContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 刷新列表
         */
        void getListByChange();

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        void getPackWarehousePage(Boolean showLoading, Boolean isUp);
    }


    interface View extends BaseView {
        /**
         * 显示打包仓库List数据表格
         *
         */
        void showPackWarehouseTable(TableData data);

        /**
         * 跳转打包仓库详情
         */
        void jumpPackWarehouseDetailFragment(Bundle bundle);

        /**
         * 设置总条数
         */
        void setTotalCount(Integer count);

    }
}
