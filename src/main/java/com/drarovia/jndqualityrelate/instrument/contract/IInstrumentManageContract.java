/*
 * Contract for a paged instrument list. The presenter supplies the listeners that the view
 * attaches to its search bar, table tabs and segment tabs. It also handles table refresh and
 * load-more and fetches pages. The view shows the TableData table, the total count and the
 * organization list, and opens detail or add-calibration screens with a Bundle.
 */
package com.drarovia.jndqualityrelate.instrument.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

public interface IInstrumentManageContract {
    interface View extends BaseView {
        void showInstrumentTable(TableData tableData);

        /**
         * The total is a plain int, separate from the rows in the table.
         */
        void setTotalCount(int allTotalCount);

        void jumpInstrumentDetailFragment(Bundle bundle);

        void jumpAddCalibrationRecordFragment(Bundle bundle);

        void setCompanyOrganization(List<ChooseBaseBean> companyOrganization);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * These four methods return listener objects instead of handling events, so the view
         * registers whatever the presenter hands back.
         */
        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        void onTableRefresh();

        void onTableLoadMore();

        /**
         * Overloaded with a no-argument version; both flags are plain booleans.
         */
        void getInstrumentPage(boolean refresh, boolean isSetScreen);

        void getInstrumentPage();

        void getAllCompanyOrganizationAndChildOut();

        /**
         * Takes a boxed Long, so a null organization id can be passed.
         */
        void setOrganizationId(Long orgId);
    }
}
