/*
 * Lets a user pick a client from a searchable, paged table. The presenter fetches pages through
 * getClients and supplies the search and tab listeners. The view renders TableData and the total
 * count, and reports the picked Client through onColumnItemSelectClick.
 */
package com.drarovia.jndsale.client.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Client;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;

public interface IClientChooseContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes boxed Booleans rather than primitives, so null can be passed for either flag.
         */
        void getClients(Boolean isRefresh, Boolean isLoadMore);

        void jumpClientDetail(Integer clientId);

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        void onTableRefresh();

        void onTableLoadMore();
    }

    interface View extends BaseView {
        void showTableData(TableData tableData);

        void jumpClientDetail(Bundle bundle);

        void setTotalCount(Integer totalCount);

        void finishLoadMoreAndRefresh();

        void onColumnItemSelectClick(Client client);
    }
}
