/*
 * Declares the presenter and view for the paged receive-order list. The presenter loads pages,
 * either through a form taking isAll and isAdd flags or through a no-argument form. It also hands
 * out refresh, load-more, search, text-change and tab callbacks as listener objects. The view
 * shows the table, jumps to an order's detail with a Bundle and displays the total count.
 */
package com.drarovia.jndstorage.plantraw.receive.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IPlantrawReceiveManageContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取收料表格数据分页
         */
        void getPlantrawReceivePage(boolean isAll, boolean isAdd);

        /**
         * No-argument overload of the page load, declared beside the form that takes flags.
         */
        void getPlantrawReceivePage();

        /**
         * 表格刷新回调
         */
        void onTableRefresh();

        /**
         * 表格加载更多回调
         */
        void onTableLoadMore();

        /**
         * 查询回调
         */
        SearchBarView.SearchClickListener searchClick();

        /**
         * Returned as a SearchBarView callback, in the same way as searchClick above.
         */
        SearchBarView.TextChange getTextChange();

        /**
         * 切换分段控制器Tab的回调
         */
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        /**
         * Tab的点击事件回调
         */
        BaseTableFragment.OnTabClickListener onTabClickListener();
    }

    interface View extends BaseView {
        /**
         * 显示表格
         */
        void showPlantrawReceiveTable(TableData tableData);

        void jumpPlantrawReceiveDetailFragment(Bundle bundle);

        /**
         * Receives the total count as an int, separate from the table data passed to
         * showPlantrawReceiveTable.
         */
        void setTotalCount(int totalCount);
    }
}
