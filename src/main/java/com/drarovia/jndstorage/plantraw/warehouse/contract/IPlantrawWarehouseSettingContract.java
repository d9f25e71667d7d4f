/*
 * Contract for the paged table of warehouses. The presenter handles refresh, load-more and the
 * search bar listeners. It pushes table data and a total count to the view and can open a
 * warehouse's detail screen with a bundle.
 */
package com.drarovia.jndstorage.plantraw.warehouse.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPlantrawWarehouseSettingContract {
    interface View extends BaseView {
        void setTotalCount(int totalCount);

        void showPlantrawWarehouseTable(TableData tableData);

        void jumpPlantrawWarehouseDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void onTableRefresh();

        void onTableLoadMore();

        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();

        /**
         * Takes flags for showing a loading indicator and for appending a further page.
         */
        void getPlantrawWarehousePage(boolean isShowLoading, boolean isMore);

        /**
         * A second overload that takes no flags.
         */
        void getPlantrawWarehousePage();

    }
}
