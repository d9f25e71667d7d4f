/*
 * Declares the view and presenter roles for a formula-picking screen that shows a table with a
 * total count, a search bar and tabs. The presenter supplies the search and tab listeners and
 * handles table refresh and load-more.
 */
package com.drarovia.jndsale.formula.contract;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;

public interface IFormulaChooseContract {

    interface View extends BaseView{


        void setTotalCount(int total);

        void showTableData(TableData data);
    }

    interface Presenter extends BasePresenter<View> {

        SearchBarView.TextChange getTextChange();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        void onTableRefresh();

        void onTableLoadMore();

        SearchBarView.SearchClickListener searchClick();
    }
}
