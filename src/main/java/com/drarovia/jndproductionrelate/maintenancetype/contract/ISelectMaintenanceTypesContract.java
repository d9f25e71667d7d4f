/*
 * Defines the view and presenter pair for picking a maintenance type from a paged, searchable
 * table. The presenter loads pages for choosing, handles refresh and load-more, and supplies the
 * search bar listeners. The view shows the total count and the table, and receives the picked
 * CompanyMaintainType through onColumnItemSelectClick.
 */
package com.drarovia.jndproductionrelate.maintenancetype.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.resources.view.SearchBarView;

public interface ISelectMaintenanceTypesContract {
    interface View extends BaseView {

        void setTotalCount(int totalCount);

        void showCompanyMaintainTable(TableData tableData);

        void onColumnItemSelectClick(CompanyMaintainType item);
    }

    interface Presenter extends BasePresenter<View> {
        void getCompanyMaintainTypePageByChoose(boolean isHasMore, boolean beginLoadData);

        void getCompanyMaintainTypePageByChoose();

        void onTableRefresh();

        void onTableLoadMore();

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();
    }
}
