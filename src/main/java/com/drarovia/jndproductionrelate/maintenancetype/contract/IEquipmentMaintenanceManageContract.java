/*
 * Defines the view and presenter pair for the paged list of maintenance types. The presenter loads
 * pages, handles table refresh and load-more, and supplies the search bar's text-change and
 * search-click listeners. The view shows the total count and the table, and opens the type detail
 * screen with a Bundle.
 */
package com.drarovia.jndproductionrelate.maintenancetype.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IEquipmentMaintenanceManageContract {
    interface View extends BaseView {

        void setTotalCount(int totalCount);

        void showCompanyMaintainTable(TableData tableData);

        void jumpMaintenanceTypesDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getCompanyMaintainTypePage(boolean isHasMore, boolean beginLoadData);

        void getCompanyMaintainTypePage();

        void onTableRefresh();

        void onTableLoadMore();

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();
        
    }
}
