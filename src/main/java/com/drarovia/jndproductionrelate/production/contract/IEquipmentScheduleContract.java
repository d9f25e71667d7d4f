/*
 * Declares the view/presenter pair for a paged, browsable equipment list. The presenter supplies
 * the search, tab and table listeners and the load-more and refresh hooks; the view shows the
 * table and total count, opens the detail screen and can push any fragment with a Bundle.
 */
package com.drarovia.jndproductionrelate.production.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IEquipmentScheduleContract{

    interface View extends BaseView {

        void showEquipmentTable(TableData tableData);

        void setTotalCount(int tatolCount);

        void jumpEquipmentDetailManageFragment(Bundle bundle);

        /**
         * Lets the presenter push an arbitrary fragment with its arguments, beyond the fixed
         * detail jump.
         */
        void addFragment(JndFragment jndFragment, Bundle data);
    }

    interface Presenter extends BasePresenter<View> {

        SearchBarView.TextChange getTextChange();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();

        void onTableLoadMore();

        void onTableRefresh();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        void getBrowseEquipmentPage();

        void getBrowseEquipmentPage(boolean isPrepared, boolean isVisible);
    }
}
