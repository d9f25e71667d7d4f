/*
 * Declares the recipe change list screen. The presenter pages through change records filtered by
 * keyword and status and turns them into table data for the view. It also supplies the search bar
 * and status tab listeners, and re-checks a single row after its detail screen has changed it.
 */
package com.drarovia.jndsale.productrecipe.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IProductRecipeChangeManageContract {

    /**
     * In getChangeRecipePage, isRefresh is handed to the paging helper and isSilent suppresses the
     * progress indicator; getListByChange only updates a row in place after that row's detail has
     * been opened.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取列表数据
         */
        void getChangeRecipePage(Boolean isRefresh,Boolean isSilent);

        /**
         * 搜索栏点击事件
         */
        SearchBarView.SearchClickListener searchClick();

        /**
         * 监听文字改变事件
         */
        SearchBarView.TextChange getTextChange();

        /**
         * 状态切换栏点击事件
         */
        Action0<Integer> statusClick();

        /**
         * 数据变更后调用进行更新
         */
        void getListByChange();
    }

    interface View extends BaseView {
        /**
         * 显示表格数据
         */
        void showTableData(TableData tableData);

        /**
         * 列表加载动作结束
         */
        void finishLoadMoreAndRefresh();

        /**
         * 跳转到详情
         */
        void jumpDetail(Bundle bundle);

        /**
         * 设置总数
         */
        void setTotalCount(Integer count);
    }
}
