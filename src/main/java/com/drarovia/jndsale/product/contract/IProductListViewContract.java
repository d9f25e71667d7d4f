/*
 * Contract for a paged list of record products shown as a table. The presenter loads pages and
 * reports the total count to the view. It also supplies the type, status and search handlers, and
 * the view calls finishLoadMoreAndRefresh once a load ends.
 */
package com.drarovia.jndsale.product.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IProductListViewContract {

    interface View extends BaseView {
        void finishLoadMoreAndRefresh();

        void setTotalCount(int totalCount);

        void showTableData(TableData datas);

        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getRecordProductPage(Boolean isRefresh, Boolean isFormat);

        void getListByChange();

        /**
         * The presenter supplies these handlers and the view attaches them. Each receives the
         * selected Integer.
         */
        Action0<Integer> typeClick();

        Action0<Integer> statusClick();

        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();
    }

}
