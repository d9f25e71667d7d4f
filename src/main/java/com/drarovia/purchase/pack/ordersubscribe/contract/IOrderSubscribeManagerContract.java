/*
 * Contract for the paged list of order subscriptions. The presenter fetches pages and hands the
 * view a total count and an OrderPackDispose table. Rows can open detail or update screens through
 * Bundles.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.OrderPackDispose;

public interface IOrderSubscribeManagerContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes the search text and page index; loadMore and isFirstPage tell the presenter
         * whether to append rows or start over.
         */
        void getOrderSubscribeList(String searchText, int pageIndex, boolean loadMore, boolean isFirstPage);

        void getListByChange();
    }

    interface View extends BaseView {


        void setTotal(int total);

        void showTable(TableData<OrderPackDispose> data);

        void jumpDetail(Bundle bundle);

        void jumpUpdate(Bundle bundle);
    }

}
