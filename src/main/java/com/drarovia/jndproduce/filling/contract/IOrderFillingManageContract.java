/*
 * Declares View and Presenter for a paged, filterable list of order productions in filling. The
 * Presenter fetches pages and returns listeners for order type, filling status, search text
 * changes and search clicks. The View shows the table, ends refresh and load-more and shows a
 * total count.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IOrderFillingManageContract {

    interface View extends BaseView{
        void showTableData(TableData tableData);
        void jumpDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();
        void setTotalCount(Integer count);
    }

    interface Presenter extends BasePresenter<View> {
        void getOrderProductionPageByFilling(Boolean isNullData, Boolean isLoadMore);
        Action0<Integer> onOrderTypeClickListener();
        Action0<Integer> onFillingStatusClickListener();
        SearchBarView.TextChange textChange();
        SearchBarView.SearchClickListener onSearch();
        void getListByChange();
    }
}
